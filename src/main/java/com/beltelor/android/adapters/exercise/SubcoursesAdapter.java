/*
 * Lists the subcourses of a course as tappable rows, each with a title and a remotely loaded icon.
 * A tap sends the row's course and subcourse ids to the chapters endpoint through Retrofit. When
 * the reply arrives with a body, the adapter swaps the activity's rootLayout content for the
 * chapter screen of that subcourse. The adapter's context doubles as the host activity, so it must
 * be a FragmentActivity for navigation to work.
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
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.dialog.ExerciseDialog;
import com.beltelor.android.main.exercise.ExerciseChapterFragment;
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

public class SubcoursesAdapter extends RecyclerView.Adapter<SubcoursesAdapter.MyViewHolder>{

    private static final String TAG = "SubcoursesAdapter";
    private List<Subcourse> coursesList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView courseIcon;
        private TextView courseTitle;

        public MyViewHolder(View itemView) {
            super(itemView);
            courseIcon = itemView.findViewById(R.id.courseIcon);
            courseTitle = itemView.findViewById(R.id.courseTitle);
        }
    }

    public SubcoursesAdapter(Context context, List<Subcourse> coursesList) {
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
        final Subcourse courses = coursesList.get(position);
        holder.courseTitle.setText(courses.getTitle());
        // The icon path is appended to the same fixed server base; item_icon is shown while the
        // icon loads and if the request fails.
        String imageUrl = "http://quizserver.example" + courses.getSubcourse_image();
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.item_icon).error(R.drawable.item_icon);
        Glide.with(holder.itemView.getContext()).load(imageUrl).apply(options).into(holder.courseIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids are read at tap time from the Subcourse captured in this bind, so a
                // recycled holder uses the row it currently shows.
                int course_id = courses.getCourse_id();
                final int subcourse_id = courses.getId();
                checkChapterData(course_id,subcourse_id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return coursesList.size();
    }

    private void checkChapterData(final int course_id, final int subcourse_id) {
        Log.d(TAG, "checkChapterData: course_id "+course_id);
        Log.d(TAG, "checkChapterData: subcourse_id "+subcourse_id);
        ApiInterface anInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Chapter>> call = anInterface.getChapters(course_id,subcourse_id);
        // enqueue runs the request off the main thread and delivers both callbacks on the main
        // thread, so the fragment transaction in onResponse runs on the UI thread.
        call.enqueue(new Callback<List<Chapter>>() {
            @Override
            public void onResponse(Call<List<Chapter>> call, Response<List<Chapter>> response) {
                // Navigation needs a 2xx status and a non-null body. An empty chapter list still
                // opens the chapter screen, and the size check below it only logs. A reply with
                // any other status does nothing.
                if (response.isSuccessful()) {
                    Log.d(TAG, "onResponse: "+response.body());
                    if (response.body() != null) {
                        Fragment fragment = ExerciseChapterFragment.newInstance(0,course_id,subcourse_id,"all");
                        pushFragment(fragment);
                    }
                    if (response.body() != null) {
                        List<Chapter> chapter = response.body();
                        if (chapter.size() <= 0) {
                            Log.d(TAG, "onResponse: here");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Chapter>> call, Throwable t) {
                // A network or parsing failure only logs its message, and the user stays on the
                // list.
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }



    private void openDialog(int course_id, int subcourse_id) {
        // Shows an ExerciseDialog for the two ids on the activity's fragment manager; the context
        // must be an AppCompatActivity or the cast throws.
        ExerciseDialog mPopDialog = ExerciseDialog.newInstance(course_id, subcourse_id, 0, 0,"test");
        mPopDialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "exercise dialog");
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;
        // The cast assumes the context is the hosting FragmentActivity; any other Context throws
        // ClassCastException. Replacing rootLayout drops whatever fragment was there, and no
        // back-stack entry is added, so Back does not return to this list through this
        // transaction.
        FragmentTransaction ft = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        if (ft != null) {
            ft.replace(R.id.rootLayout, fragment);
            // Called from a reply, which may come after the screen has saved its state.
            ft.commitAllowingStateLoss();
        }
    }
}
