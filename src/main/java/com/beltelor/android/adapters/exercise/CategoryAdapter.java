/*
 * Shows Category rows with a title and a remotely loaded icon, and on a tap replaces the
 * activity's rootLayout with an ExerciseCourseFragment for that category's id. onBindViewHolder
 * fills each recycled row by position and installs its click listener, which hands the fragment to
 * pushFragment, so the context given to the constructor must be an AppCompatActivity.
 */
package com.beltelor.android.adapters.exercise;

import android.content.Context;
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
import com.beltelor.android.main.exercise.ExerciseCourseFragment;
import com.beltelor.android.models.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private static final String TAG = "CategoryAdapter";

    private List<Category> categoryList;
    /**
     * Cast to AppCompatActivity in pushFragment, so an application context would not work here.
     */
    private Context context;


    public CategoryAdapter(List<Category> list, Context context){
        this.categoryList = list;
        this.context = context;
    }
    
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Final so the anonymous listener can capture it; each bind installs a new listener, so a
        // recycled row opens the category it now shows.
        final Category category = categoryList.get(position);

        holder.categoryTitle.setText(category.getTitle());

        String image = category.getCategory_image();
        // The stored image path is appended to a fixed host prefix as is, with no slash added
        // between them.
        String url = "http://exam-portal.example"+image;
        // The same drawable serves while loading and on failure, so a bad path still shows an
        // icon.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);


        // Tied to the row's context; a newer load into the same ImageView replaces the older
        // request when the row is recycled.
        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(options)
                .into(holder.categoryIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Fragment fragment = ExerciseCourseFragment.newInstance(category.getId());
                pushFragment(fragment);

            }
        });


    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView categoryTitle;
        private ImageView categoryIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            categoryTitle = itemView.findViewById(R.id.categoryTitle);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
        }
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        AppCompatActivity activity = (AppCompatActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft != null) {
            // Swaps out whatever rootLayout holds without a back-stack entry; commit() throws if
            // the activity has already saved its state.
            ft.replace(R.id.rootLayout, fragment);
            ft.commit();
        }
    }

}
