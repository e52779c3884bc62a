/*
 * Lists courses and, on a tap, asks the server which lower level exists before it navigates. The
 * course with id 45 goes straight to a "year_wise" YearFragment. Any other course first fetches
 * its subcourses: if there are any, RQSubcourseFragment opens; if there are none, the adapter
 * fetches chapters, and a non-empty result opens RQChapterFragment while anything else opens
 * YearFragment. Each step runs in an asynchronous Retrofit callback, and every screen change goes
 * through pushFragment.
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
import com.beltelor.android.main.question_bank.RQSubcourseFragment;
import com.beltelor.android.main.question_bank.YearFragment;
import com.beltelor.android.models.Chapter;
import com.beltelor.android.models.Courses;
import com.beltelor.android.models.Subcourse;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RQCoursesAdapter extends RecyclerView.Adapter<RQCoursesAdapter.MyViewHolder> {
    private static final String TAG = "RQCoursesAdapter";
    private List<Courses> coursesList;
    private Context context;
    /**
     * These hold the latest server results and are shared by all rows, so a tap on another row
     * overwrites them. They are read only inside the callback that set them.
     */
    private List<Subcourse> subcourseList;
    private List<Chapter> chapterList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView courseIcon;
        private TextView courseTitle;


        public MyViewHolder(View view) {
            super(view);

            courseIcon = view.findViewById(R.id.courseIcon);
            courseTitle = view.findViewById(R.id.courseTitle);
        }
    }


    public RQCoursesAdapter(Context context, List<Courses> coursesList) {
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
        Courses courses = coursesList.get(position);
        String courseTitle = "";
        // Removes every occurrence of a fixed bracketed tag from the displayed title, and leaves
        // other titles unchanged. getTitle must not return null, because contains is called on it.
        if (courses.getTitle().contains("(মেডিকেল)")){
            courseTitle = courses.getTitle().replace("(মেডিকেল)", "");
        }else{
            courseTitle = courses.getTitle();
        }
        holder.courseTitle.setText(courseTitle);
        // This joins a fixed host prefix to the course's image path, so the path needs a leading
        // slash.
        String url = "http://questionbank.example" + courses.getCourse_image();
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(holder.courseIcon);

        int courseId = courses.getId();
        // Each bind sets a fresh listener, which replaces the previous one, so a recycled row
        // always acts for its current course. Example: id 45 makes no network call and opens
        // YearFragment.newInstance(categoryId, 45, 0, 0, "year_wise").
        if (courseId == 45){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   YearFragment yearFragment = YearFragment.newInstance(courses.getCategory_id(), 45, 0, 0, "year_wise");
                   pushFragment(yearFragment);
                }
            });
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int categoryId = courses.getCategory_id();
                    int courseId = courses.getId();
                    checkSubcourseData(courseId, categoryId);

                }
            });
        }



    }

    /**
     * Results arrive on the main thread through Retrofit's Android callback. Only a successful
     * reply with a non-null body navigates. An unsuccessful status, a null body or a failure only
     * logs, or does nothing, so the tap then has no visible effect.
     */
    private void checkSubcourseData(int courseId, int categoryId) {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Subcourse>> call = apiInterface.getSubcourses(courseId);
        call.enqueue(new Callback<List<Subcourse>>() {
            @Override
            public void onResponse(Call<List<Subcourse>> call, Response<List<Subcourse>> response) {
                if (response.isSuccessful()){
                    if (response.body() != null){
                        subcourseList = response.body();
                        // Example: if course 12 in category 3 returns two subcourses,
                        // RQSubcourseFragment.newInstance(3, 12) opens. An empty list calls
                        // checkChapterData(3, 12), with the category first to match that method's
                        // signature.
                        if (subcourseList != null && subcourseList.size() > 0){
                            RQSubcourseFragment subcourseFragment = RQSubcourseFragment.newInstance(categoryId, courseId);
                            pushFragment(subcourseFragment);
                        }else{
                            checkChapterData(categoryId, courseId);
                        }
                    }else{
                        Log.d(TAG, "onResponse: null");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Subcourse>> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    private void checkChapterData(int categoryId, int courseId) {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        // Only the course id is sent here, and the category id is just passed on to the next
        // screen.
        Call<List<Chapter>> call1 = apiInterface.chapters(courseId);
        call1.enqueue(new Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                if (response.isSuccessful()){
                    chapterList = response.body();
                    // A null body also takes the else branch. Example: course 12 with no chapters
                    // opens YearFragment.newInstance(3, 12, 0, 0, "course_adapter"). A non-empty
                    // list opens RQChapterFragment with subcourse 0 and tag "without_subcourse".
                    if (chapterList != null && chapterList.size() > 0){
                        RQChapterFragment rqChapterFragment = RQChapterFragment.newInstance(categoryId, courseId, 0, "without_subcourse");
                        pushFragment(rqChapterFragment);
                    }else{
                        YearFragment yearFragment = YearFragment.newInstance(categoryId, courseId, 0, 0, "course_adapter");
                        pushFragment(yearFragment);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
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
        // The cast needs the context to be a FragmentActivity. replace swaps out the fragment in
        // R.id.rootLayout without adding a back stack entry.
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            // Called from replies, which may come after the screen has saved its state.
            fragmentTransaction.commitAllowingStateLoss();

        }
    }
}
