/*
 * Lists years as tappable rows; tapping one opens RQPractiseActivity for that year. The category,
 * course, subcourse and chapter ids and the from string are fixed when the adapter is built. They
 * are sent unchanged with every row's click, and only the year id differs between rows.
 */
package com.beltelor.android.adapters.question_bank;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.question_bank.RQPractiseActivity;
import com.beltelor.android.models.Year;

import java.util.List;

public class YearAdapter extends RecyclerView.Adapter<YearAdapter.MyViewHolder> {
    private static final String TAG = "Year";

    private List<Year> yearList;
    private Context context;

    /**
     * Ids passed in by the screen that builds this adapter; they are the same for every row.
     */
    private int category_id;
    private int course_id;
    private int subcourse_id;
    private int chapter_id;
    /**
     * Forwarded as the "from" extra and not read anywhere else here.
     */
    private String from;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView bcs_cat_title;
        private ImageView arrow;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            bcs_cat_title = itemView.findViewById(R.id.bcs_cat_title);
            arrow = itemView.findViewById(R.id.arrow);
        }
    }

    public YearAdapter(List<Year> yearList, Context context, int category_id, int course_id, int subcourse_id, int chapter_id, String from) {
        this.yearList = yearList;
        this.context = context;
        this.category_id = category_id;
        this.course_id = course_id;
        this.subcourse_id = subcourse_id;
        this.chapter_id = chapter_id;
        this.from = from;
    }

    @NonNull
    @Override
    public YearAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bcscat,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        final Year year = yearList.get(position);

        holder.bcs_cat_title.setText(year.getTitle());

        // The listener captures this row's Year, so the id it sends is the one bound here even
        // after the holder is reused.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent  = new Intent(context, RQPractiseActivity.class);

                intent.putExtra("flag",102); //year
                intent.putExtra("category_id",category_id);
                intent.putExtra("course_id",course_id);
                intent.putExtra("subcourse_id",subcourse_id);
                intent.putExtra("chapter_id",chapter_id);

                // The year id is the only extra that changes from row to row.
                intent.putExtra("year",year.getId());


                intent.putExtra("from",from);

                // FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an Activity,
                // such as an application context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return yearList.size();
    }
}
