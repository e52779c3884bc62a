/*
 * Lists tutorial courses as rows with a title and a remotely loaded icon. Tapping a row opens
 * TutorialListActivity with that course's id under the "flag" extra. Two helpers act on the
 * hosting screen: openDialog shows a ModelTestDialog and pushFragment swaps a fragment into
 * R.id.rootLayout. Both cast context to an activity type, so they need the adapter to be built
 * with an activity context.
 */
package com.beltelor.android.adapters.tutorial;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.dialog.ModelTestDialog;
import com.beltelor.android.main.tutorial.TutorialListActivity;
import com.beltelor.android.models.Courses;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TutorialCoursesAdapter extends RecyclerView.Adapter<TutorialCoursesAdapter.MyViewHolder> {

    private static final String TAG = "CoursesAdapter";

    private Context context;
    private List<Courses> coursesList;
    public TutorialCoursesAdapter(Context context, List<Courses> coursesList)
    {
        this.context = context;
        this.coursesList = coursesList;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{

        private ImageView courseIcon;
        private TextView courseTitle;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            courseIcon = itemView.findViewById(R.id.courseIcon);
            courseTitle = itemView.findViewById(R.id.courseTitle);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_courses,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final Courses courses = coursesList.get(position);

        holder.courseTitle.setText(courses.getTitle());

        // The course image path gets the host prefix. item_icon shows while the image loads and if
        // the load fails.
        String url = "http://quizhost.example"+courses.getCourse_image();
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(options)
                .into(holder.courseIcon);

        // The listener captures this row's Courses object, so the id it sends belongs to the item
        // bound here.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = courses.getId();
                Log.d(TAG, "onClick: " + id);

                Intent intent = new Intent(context, TutorialListActivity.class);
                // The course id is sent under the "flag" key.
                intent.putExtra("flag",id);
                // No FLAG_ACTIVITY_NEW_TASK is added here, so this start depends on context being
                // an Activity.
                context.startActivity(intent);
            }
        });
    }

    /**
     * Casts context to AppCompatActivity to reach its fragment manager; any other context type
     * throws ClassCastException.
     */
    private void openDialog(){
        ModelTestDialog modelTestDialog = new ModelTestDialog();
        modelTestDialog.show(((AppCompatActivity)context).getSupportFragmentManager(),"model test dialog");
    }

    @Override
    public int getItemCount() {
        return coursesList.size();
    }

    public  void pushFragment(Fragment fragment){
        // A null fragment is ignored and nothing is changed.
        if(fragment == null) return;

        // The cast requires context to be a FragmentActivity.
        FragmentTransaction fragmentTransaction = ((FragmentActivity)context).getSupportFragmentManager().beginTransaction();
        if(fragmentTransaction != null){
            // replace removes whatever fragment is in rootLayout before adding this one. commit
            // schedules the change instead of running it immediately.
            fragmentTransaction.replace(R.id.rootLayout,fragment);
            fragmentTransaction.commit();
        }
    }
}
