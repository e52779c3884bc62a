/*
 * Lists the subcourses of a course, each with a title and a remote icon, and a tap asks the server
 * for that subcourse's chapters. A successful reply with at least one chapter opens
 * RQChapterFragment with the course and subcourse ids and tag "all". An empty, null or failed
 * reply leaves the screen unchanged, and a failure is only logged. The rows reuse the item_courses
 * layout, and navigation needs the context to be a FragmentActivity.
 */
package com.beltelor.android.adapters.question_bank;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.question_bank.RQChapterFragment;
import com.beltelor.android.models.Chapter;
import com.beltelor.android.models.Subcourse;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RQSubcoursesAdapter extends RecyclerView.Adapter<RQSubcoursesAdapter.MyViewHolder> {
    private static final String TAG = "RQSabcoursesAdapter";
    /**
     * This holds Subcourse items by reference, and getItemCount reads its current size.
     */
    private List<Subcourse> coursesList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView courseIcon;
        private TextView courseTitle;


        public MyViewHolder(View view) {
            super(view);

            courseIcon = view.findViewById(R.id.courseIcon);
            courseTitle = view.findViewById(R.id.courseTitle);
        }
    }


    public RQSubcoursesAdapter(Context context, List<Subcourse> coursesList) {
        this.context = context;
        this.coursesList = coursesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_courses, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Subcourse courses = coursesList.get(position);
        holder.courseTitle.setText(courses.getTitle());
        // This joins a fixed host prefix to the subcourse's image path, so the path needs a
        // leading slash.
        String url = "http://questionbank.example" + courses.getSubcourse_image();
        Log.d(TAG, "onBindViewHolder: "+url);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(holder.courseIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ids are read from the item this row was bound to, and both are sent in the
                // chapter query.
                final int subcourseId = courses.getId();
                int courseId = courses.getCourse_id();
                //check if chapters exist
                checkChapterData(courseId, subcourseId);

            }
        });

    }

    private void checkChapterData(int courseId, int subcourseId) {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Chapter>> call = apiInterface.getChapters(courseId, subcourseId);
        call.enqueue(new Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                if (response.isSuccessful()){
                    // Only whether chapters exist is checked; the list is not passed on. Example:
                    // four chapters for course 3, subcourse 8 lead to
                    // RQChapterFragment.newInstance(0, 3, 8, "all"), while an empty list does
                    // nothing.
                    if (response.body() != null && response.body().size() > 0){
                       RQChapterFragment rqChapterFragment = RQChapterFragment.newInstance(0, courseId, subcourseId, "all");
                       pushFragment(rqChapterFragment);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                // A network failure only logs, so the tap ends with no visible change.
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }


    @Override
    public int getItemCount() {
        return coursesList.size();
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null) return;
        // The cast throws ClassCastException if the context is not a FragmentActivity. replace
        // swaps R.id.rootLayout without adding a back stack entry.
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            // Called from a reply, which may come after the screen has saved its state.
            fragmentTransaction.commitAllowingStateLoss();

        }
    }
}
