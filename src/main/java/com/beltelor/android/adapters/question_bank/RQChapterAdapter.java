/*
 * Lists chapters, each with a title and a remote icon, and a tap opens YearFragment in
 * R.id.rootLayout for the tapped chapter. The from string given at construction picks the
 * arguments. "all" passes the chapter's course, subcourse and chapter ids with tag
 * "chapter_adapter". "without_subcourse" passes 0 in place of the subcourse with tag
 * "without_sub". Any other value gives the tap no effect.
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
import com.beltelor.android.main.question_bank.YearFragment;
import com.beltelor.android.models.Chapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RQChapterAdapter extends RecyclerView.Adapter<RQChapterAdapter.MyViewHolder> {
    private static final String TAG = "RQChapterAdapter";
    private List<Chapter> chapterList;
    private Context context;
    /**
     * This must not be null, because the click handler calls equals on it. Matching is exact and
     * case-sensitive.
     */
    private String from;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView chapterTitle;
        private ImageView chapterIcon;


        public MyViewHolder(View view) {
            super(view);

            chapterTitle = view.findViewById(R.id.chapterTitle);
            chapterIcon = view.findViewById(R.id.chapterIcon);
        }
    }


    public RQChapterAdapter(List<Chapter> chapterList, Context context, String from) {
        this.chapterList = chapterList;
        this.context = context;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_chapters, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Chapter chapter = chapterList.get(position);
        holder.chapterTitle.setText(chapter.getTitle());
        // This joins a fixed host prefix to the chapter's image path, so the path needs a leading
        // slash.
        String url = "http://questionbank.example" + chapter.getChapter_image();
        Log.d(TAG, "onBindViewHolder: "+url);
        RequestOptions requestOptions = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        Glide.with(holder.itemView.getContext())
                .load(url)
                .apply(requestOptions)
                .into(holder.chapterIcon);


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int course_id = chapter.getCourse_id();
                int subcourse_id = chapter.getSubcourse_id();
                int chapterId = chapter.getId();
                // Logs the ids in the order course, subcourse, chapter, for example "onClick: 3 5
                // 12".
                Log.d(TAG, "onClick: "+course_id+" "+subcourse_id+" "+chapterId);

                // The two checks are separate ifs, but their values differ, so at most one of them
                // runs. Example: from "without_subcourse" with course 3 and chapter 12 gives
                // YearFragment.newInstance(0, 3, 0, 12, "without_sub"). The first argument is 0 in
                // both branches.
                if (from.equals("all")){
                    YearFragment yearFragment = YearFragment.newInstance(0, course_id, subcourse_id, chapterId, "chapter_adapter");
                    pushFragment(yearFragment);
                }
                if (from.equals("without_subcourse")){
                    YearFragment yearFragment = YearFragment.newInstance(0, course_id, 0, chapterId, "without_sub");
                    pushFragment(yearFragment);
                }



            }
        });
    }


    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    public void pushFragment(Fragment fragment) {
        if (fragment == null) return;
        // The cast needs the context to be a FragmentActivity. The plain commit below throws if
        // the host has already saved its state.
        FragmentManager fragmentManager = ((FragmentActivity)context).getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();

        }
    }
}
