/*
 * Lists tutorial videos as rows with a thumbnail and a title; tapping a row opens VideoActivity
 * for that video. Each bind loads the thumbnail through Glide and attaches a click listener that
 * captures the row's Tutorial. The extras sent therefore belong to the item bound to the holder at
 * that moment.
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
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.tutorial.VideoActivity;
import com.beltelor.android.models.Tutorial;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class TutorialVideoAdapter extends RecyclerView.Adapter<TutorialVideoAdapter.MyViewHolder> {
    private static final String TAG = "TutorialVideoAdapter";

    private List<Tutorial> tutorialList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView thumb;
        private TextView title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.thumb);
            title = itemView.findViewById(R.id.title);
        }
    }

    public TutorialVideoAdapter(List<Tutorial> tutorialList, Context context) {
        this.tutorialList = tutorialList;
        this.context = context;
    }

    @NonNull
    @Override
    public TutorialVideoAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tutorial,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {


        final Tutorial tutorial = tutorialList.get(position);

        // item_icon is shown while the thumbnail loads and if the load fails.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.item_icon)
                .error(R.drawable.item_icon);

        // The thumbnail value is passed to Glide as given, with no host prefix added.
        Glide.with(holder.itemView.getContext())
                .load(tutorial.getThumbnail())
                .apply(options)
                .into(holder.thumb);

        holder.title.setText(tutorial.getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,VideoActivity.class);
                // VideoActivity gets the video id to play and the title to display.
                intent.putExtra("video_id",tutorial.getVideo_id());
                intent.putExtra("title",tutorial.getTitle());
                // FLAG_ACTIVITY_NEW_TASK allows the start even when context is not an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

                // These logs run after startActivity and have no effect on navigation.
                Log.d(TAG, "onClick: " + tutorial.getTitle());
                Log.d(TAG, "onClick: " + tutorial.getVideo_id());
                Log.d(TAG, "onClick: " + tutorial.getThumbnail());
            }
        });
    }

    @Override
    public int getItemCount() {
        return tutorialList.size();
    }
}
