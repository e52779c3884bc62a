/*
 * Lists question bank categories, each with a title and a remote icon. A tap replaces the fragment
 * in R.id.rootLayout: category id 2 opens BcsCategoryFragment, and every other id opens
 * RQCourseFragment built with that id. All navigation goes through pushFragment, which needs the
 * constructor's context to be an AppCompatActivity.
 */
package com.beltelor.android.adapters.question_bank;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.question_bank.BcsCategoryFragment;
import com.beltelor.android.main.question_bank.RQCourseFragment;
import com.beltelor.android.models.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class QuestionBankCategoryAdapter extends RecyclerView.Adapter<QuestionBankCategoryAdapter.MyViewHolder> {
    private static final String TAG = "QBCategoryAdapter";
    private List<Category> categoryList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView categoryTitle;
        private ImageView categoryIcon;


        public MyViewHolder(View view) {
            super(view);

            categoryTitle = view.findViewById(R.id.categoryTitle);
            categoryIcon = view.findViewById(R.id.categoryIcon);
        }
    }


    public QuestionBankCategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category category = categoryList.get(position);
        holder.categoryTitle.setText(category.getTitle());
        // The icon address is a fixed host prefix joined directly to the path the category
        // carries, so that path needs its own leading slash. A null path ends the address with the
        // text "null".
        String url = "http://questionbank.example" + category.getCategory_image();
        Log.d(TAG, "onBindViewHolder: "+url);
        // Glide shows item_icon while the image loads and again if the load fails, so the icon
        // slot is never empty. centerCrop scales the image to fill the view and trims what
        // overflows.
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(holder.categoryIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int category_id = category.getId();
                // Example: a category with id 2 opens BcsCategoryFragment, and one with id 7 opens
                // RQCourseFragment.newInstance(7).
                switch (category_id){
                    case 2:
                        BcsCategoryFragment bcsCategoryFragment = new BcsCategoryFragment();
                        pushFragment(bcsCategoryFragment);
                        break;
                    default:
                        if (category_id != 2){
                            RQCourseFragment rqCourseFragment = RQCourseFragment.newInstance(category_id);
                            pushFragment(rqCourseFragment);

                        }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Reads the backing item by position, with the same bounds rules as List.get.
     */
    private Category getItem(int position) {
        return categoryList.get(position);
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null) return;
        // The cast throws ClassCastException if the context is not an AppCompatActivity, for
        // example an application context.
        FragmentManager fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            // replace removes whatever fragment is in R.id.rootLayout. No back stack entry is
            // added, so Back does not undo this change. commit throws IllegalStateException if the
            // host has already saved its state.
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();

        }
    }
}
