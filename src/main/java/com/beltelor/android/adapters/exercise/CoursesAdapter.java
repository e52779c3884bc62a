/*
 * Lists Courses rows and, on a tap, asks the server what lies under the course to pick the next
 * screen. The tap calls checkSubcourseData: a non-empty subcourse list replaces rootLayout with
 * ExerciseSubcourseFragment, while an empty one chains to checkChapterData, where chapters lead to
 * ExerciseChapterFragment and no chapters open an ExerciseDialog. Both lookups run asynchronously
 * through Retrofit and store their replies in the chapterList and subcourseList fields, which each
 * later tap overwrites. The context is cast to FragmentActivity or AppCompatActivity depending on
 * the step.
 */
package com.beltelor.android.adapters.exercise;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.dialog.ExerciseDialog;
import com.beltelor.android.main.exercise.ExerciseChapterFragment;
import com.beltelor.android.main.exercise.ExerciseSubcourseFragment;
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

public class CoursesAdapter extends RecyclerView.Adapter<CoursesAdapter.MyViewHolder> {

    private static final String TAG = "CoursesAdapter";

    private List<Courses> coursesList;
    /**
     * Filled only by network replies; binding and the item count use coursesList alone.
     */
    private List<Chapter> chapterList;
    private List<Subcourse> subcourseList;
    private Context context;

    public CoursesAdapter(Context context, List<Courses> coursesList) {
        this.context = context;
        this.coursesList = coursesList;
    }

    @Override
    public CoursesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courses, parent, false);
        return new CoursesAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(CoursesAdapter.MyViewHolder holder, int position) {
        final Courses courses = coursesList.get(position);

        // strip the category suffix from the displayed title
        String title;
        // Only the first matching suffix is handled, and replace removes every copy of it but not
        // the space before it, e.g. "Physics (suffix)" is shown as "Physics ".
        if(courses.getTitle().contains("(বি.সি.এস)")){
            title = courses.getTitle().replace("(বি.সি.এস)","");
        }else if(courses.getTitle().contains("(মেডিকেল)")){
            title = courses.getTitle().replace("(মেডিকেল)","");
        }else if(courses.getTitle().contains("(এস.এস.সি)")){
            title = courses.getTitle().replace("(এস.এস.সি)","");
        }else {
            title = courses.getTitle();
        }
        holder.courseTitle.setText(title);

        String image = courses.getCourse_image();
        // The image path is appended to a fixed host prefix with no separator added.
        String url = "http://exam-portal.example"+image;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);


        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(options)
                .into(holder.courseIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // checkSubcourseData takes these as course id first, then category id, the reverse
                // of checkChapterData and openDialog.
                final int cat_id  = courses.getCategory_id();
                final int course_id = courses.getId();

                checkSubcourseData(course_id, cat_id);

            }
        });

    }


    /**
     * Second step of a tap, reached only when the course has no subcourses. An HTTP error reply
     * does nothing and a transport failure is only logged, so in both cases the tap has no visible
     * effect.
     */
    private void checkChapterData(final int cat_id, final int course_id){

        // A new ApiInterface proxy is built from RetrofitApiClient.getClient() on each call.
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);


        apiInterface.chapters(course_id).enqueue(new Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                if(response.isSuccessful()){
                    chapterList = response.body();
                    // A null body and an empty list are treated alike: with no chapters to list,
                    // the dialog opens for the course itself.
                    if(chapterList==null || chapterList.size()<=0) {
                        openDialog(cat_id, course_id);
                    }else {
                        // Subcourse id 0 is passed with origin "course_adapter", the same origin
                        // string that ChapterAdapter checks on a chapter tap.
                        Fragment fragment = ExerciseChapterFragment.newInstance(cat_id, course_id, 0, "course_adapter");
                        pushFragment(fragment);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }


    /**
     * First step of a tap, so subcourses take priority over chapters. A null body stops here
     * without falling back, while an empty list falls back to the chapter lookup.
     */
    private void checkSubcourseData(final int course_id, final int cat_id){
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);

        apiInterface.getSubcourses(course_id).enqueue(new Callback<List<Subcourse>>() {
            @Override
            public void onResponse(Call<List<Subcourse>> call, Response<List<Subcourse>> response) {
               if(response.isSuccessful() && response.body() !=null ){
                   subcourseList = response.body();
                   if(subcourseList==null || subcourseList.size()<=0){
                        // The arguments swap back to category-then-course order here.
                        checkChapterData(cat_id, course_id);
                   }else {
                       Fragment fragment = ExerciseSubcourseFragment.newInstance(cat_id, course_id);
                        pushFragment(fragment);
                   }
               }
            }

            @Override
            public void onFailure(Call<List<Subcourse>> call, Throwable t) {
                Log.d(TAG, "onFailure: "+t.getMessage());
            }
        });
    }

    /**
     * Chapter and subcourse ids are passed as 0 with origin "cat_and_course". This needs an
     * AppCompatActivity, while pushFragment needs only a FragmentActivity. The reply that calls
     * this may come after the screen has saved its state, where show() would throw.
     */
    private void openDialog(int cat_id, int course_id){
            // Adding the dialog in its own transaction does the same as show() but lets the commit
            // allow state loss; the tag matches the one ChapterAdapter uses.
            ExerciseDialog dialog = ExerciseDialog.newInstance(cat_id, course_id, 0, 0, "cat_and_course");
            ((AppCompatActivity)context).getSupportFragmentManager().beginTransaction().add(dialog, "exercise dialog").commitAllowingStateLoss();
    }

    @Override
    public int getItemCount() {
        return coursesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView courseIcon;
        private TextView courseTitle;

        public MyViewHolder(View itemView) {
            super(itemView);

            courseIcon = itemView.findViewById(R.id.courseIcon);
            courseTitle = itemView.findViewById(R.id.courseTitle);
        }
    }


    /**
     * A null fragment is ignored. rootLayout is replaced without a back-stack entry. It runs from
     * a reply, which may come after the screen has saved its state.
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        FragmentActivity activity = (FragmentActivity) context;
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (ft != null) {
            ft.replace(R.id.rootLayout, fragment);
            // When the reply arrives late this does not throw, but the swap may be lost if the
            // activity is later restored from saved state.
            ft.commitAllowingStateLoss();
        }
    }
}
