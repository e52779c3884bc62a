/*
 * Shows Chapter rows with a title and remote icon and, on a tap, opens an ExerciseDialog for that
 * chapter. The dialog gets the category id from the static ExerciseChapterFragment.cat_id, the
 * chapter's own course id and id, and the subcourse id and origin string given to the constructor.
 * The context must be an AppCompatActivity, because openDialog shows the dialog through its
 * support fragment manager.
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
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.dialog.ExerciseDialog;
import com.beltelor.android.main.exercise.ExerciseChapterFragment;
import com.beltelor.android.models.Chapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class ChapterAdapter extends RecyclerView.Adapter<ChapterAdapter.MyViewHolder> {

    private static final String TAG = "ChapterAdapter";

    private List<Chapter> chapterList;
    private Context context;
    private int course_id, subcourse_id;
    /**
     * Origin tag that decides whether a tap does anything; it must be non-null because equals is
     * called on it.
     */
    private String from;

    public ChapterAdapter(List<Chapter> chapterList, Context context, int course_id, int subcourse_id, String from) {
        this.chapterList = chapterList;
        this.context = context;
        this.course_id = course_id;
        this.subcourse_id = subcourse_id;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chapters, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final Chapter chapter = chapterList.get(position);

        holder.chapterTitle.setText(chapter.getTitle());

        String image = chapter.getChapter_image();
        String url = "http://exam-portal.example"+image;
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);


        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(options)
                .into(holder.chapterIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This local shadows the course_id field, so the dialog gets the tapped chapter's
                // course id, not the one given to the constructor.
                final int course_id = chapter.getCourse_id();
                final int chapter_id = chapter.getId();

                // Both known origins open the same dialog with the same arguments and differ only
                // in their log line; any other origin makes the tap do nothing.
                if(from.equals("all")){
                    Log.d(TAG, "onClick: sabc "+subcourse_id);
                    // cat_id is read from a static field at tap time, so the dialog gets whatever
                    // value that field holds at that moment.
                    openDialog(ExerciseChapterFragment.cat_id, course_id, chapter_id, subcourse_id, from);
                }else if(from.equals("course_adapter")){
                    Log.d(TAG, "onClick: From = course_adapter");
                    openDialog(ExerciseChapterFragment.cat_id, course_id, chapter_id, subcourse_id, from);
                }


            }
        });

    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView chapterTitle;
        private ImageView chapterIcon;

        public MyViewHolder(View itemView) {
            super(itemView);

            chapterTitle  = itemView.findViewById(R.id.chapterTitle);
            chapterIcon = itemView.findViewById(R.id.chapterIcon);
        }
    }

    private void openDialog(int cat_id, int course_id, int chapter_id, int subcourse_id, String from){
        ExerciseDialog dialog = ExerciseDialog.newInstance(cat_id, course_id, chapter_id, subcourse_id, from);
        // DialogFragment.show() commits normally, so this needs the activity not to have saved its
        // state yet.
        dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "exercise dialog");
    }
}
