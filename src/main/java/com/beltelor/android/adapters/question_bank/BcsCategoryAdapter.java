/*
 * Shows one row per Bcscat with its title, and a tap on a row opens RQPractiseActivity carrying
 * that item's id, its title and a fixed flag of 101. RecyclerView calls onCreateViewHolder to
 * inflate rows and onBindViewHolder to fill them and attach the tap handler.
 */
package com.beltelor.android.adapters.question_bank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.question_bank.RQPractiseActivity;
import com.beltelor.android.models.Bcscat;

import java.util.List;

public class BcsCategoryAdapter extends RecyclerView.Adapter<BcsCategoryAdapter.MyViewHolder> {
    private static final String TAG = "BcsCategoryAdapter";
    private List<Bcscat> bcscatList;
    private Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView bcs_cat_title;
        private ImageView arrow;


        public MyViewHolder(View view) {
            super(view);

            bcs_cat_title = view.findViewById(R.id.bcs_cat_title);
            arrow = view.findViewById(R.id.arrow);
        }
    }


    /**
     * The list is kept by reference, so later changes to it appear only after the caller notifies
     * the adapter. The context is the one later used to start the activity.
     */
    public BcsCategoryAdapter(List<Bcscat> bcscatList, Context context) {
        this.bcscatList = bcscatList;
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_bcscat, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Bcscat bcscat = bcscatList.get(position);
        holder.bcs_cat_title.setText(bcscat.getTitle());


        // The handler captures the item bound at this moment, so a recycled row opens whichever
        // item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, RQPractiseActivity.class);
                // The receiving activity reads the id under "bcscat", the title under
                // "bcs_cat_name" and the fixed value 101 under "flag".
                intent.putExtra("bcscat", bcscat.getId());
                intent.putExtra("flag", 101);
                intent.putExtra("bcs_cat_name", bcscat.getTitle());
                // Starting an activity from a context that is not an Activity throws unless this
                // flag is set, so it keeps the call working for any context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        return bcscatList.size();
    }
}
