/*
 * Shows a scrolling list of four-option multiple-choice questions. Each row has an HTML title in a
 * WebView, an optional remote image and a radio group of options. onBindViewHolder fills a row and
 * attaches two listeners. The radio group's listener records the checked button id for that
 * adapter position in mSelections and rebinds every row. A click on the answer view checks the
 * option flagged correct. Holders are recycled, so the chosen answer is kept in mSelections by
 * position rather than in the views, and each bind restores it from there.
 */
package com.beltelor.android.adapters.question_bank;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.models.RecentOptions;
import com.beltelor.android.models.RecentQuestions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class RecentQuestionAdapter extends RecyclerView.Adapter<RecentQuestionAdapter.MyViewHolder> {
    private static final String TAG = "RecentQuestionAdapter";

    private List<RecentQuestions> questionsList;
    private Context context;

    /**
     * Rewritten on every bind as position + 1 and used as the visible question number, so the row
     * at position 0 shows "1. ".
     */
    private int serialNumber = 0;
    private int lastPosition = -1;
    /**
     * Maps adapter position to the view id of the checked RadioButton. The radio listener writes
     * it and every bind reads it back.
     */
    private SparseIntArray mSelections;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private WebView questionTitle;
        private TextView questionAns;
        private RadioGroup radioButtonGroup;
        private RadioButton option1,option2,option3,option4;
        private TextView questionExplain;
        private ImageView question_image;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            questionTitle = itemView.findViewById(R.id.questionTitle);
            questionAns = itemView.findViewById(R.id.questionAns);
            radioButtonGroup = itemView.findViewById(R.id.radioButtonGroup);
            option1 = itemView.findViewById(R.id.option1);
            option2 = itemView.findViewById(R.id.option2);
            option3 = itemView.findViewById(R.id.option3);
            option4 = itemView.findViewById(R.id.option4);
            questionExplain = itemView.findViewById(R.id.questionExplain);
            // Explanation and image start hidden; onBindViewHolder shows the image only when the
            // question has one.
            questionExplain.setVisibility(View.GONE);
            question_image = itemView.findViewById(R.id.question_image);
            question_image.setVisibility(View.GONE);
        }
    }

    public RecentQuestionAdapter(List<RecentQuestions> questionsList, Context context)
    {
        this.questionsList = questionsList;
        this.context = context;
        mSelections = new SparseIntArray();
    }

    @NonNull
    @Override
    public RecentQuestionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question,parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final RecentQuestions questions = questionsList.get(position);

        // The listener is detached before clearCheck, so clearing a recycled group does not fire
        // the previous row's listener and store -1 under that row's position.
        holder.radioButtonGroup.setOnCheckedChangeListener(null);
        holder.radioButtonGroup.clearCheck();
        // Restores the answer saved for this position before the new listener is attached, so
        // restoring it does not write back into mSelections.
        if (mSelections.get(position) > -1) {
            holder.radioButtonGroup.check(mSelections.get(position));
        }

        holder.radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                Log.e("val", "position: " + position+"checked "+radioGroup.getCheckedRadioButtonId());

                // Stores the new checked id under the position captured when this row was bound.
                // notifyDataSetChanged then rebinds all visible rows so each group matches
                // mSelections.
                mSelections.put(position, radioGroup.getCheckedRadioButtonId());
                Log.d(TAG, "onCheckedChanged: mSelections"+mSelections);
                notifyDataSetChanged();
            }
        });

        lastPosition = position;
        serialNumber = position + 1;

        // A null base URL with text/html and utf-8 lets the WebView render the question markup,
        // with its <p> wrappers stripped, after the number prefix.
        holder.questionTitle.loadDataWithBaseURL(null, serialNumber + ". " + replaceSpecificTag(questionsList.get(position).getQuestion()), "text/html", "utf-8", null);

        if(questions.getQuestion_image()!=null)
        {
            holder.question_image.setVisibility(View.VISIBLE);

            // The question image path gets the host prefix to form a full URL. The avatar drawable
            // shows while loading and if the load fails.
            String image_url = "http://quizhost.example"+questions.getQuestion_image();
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar);

            Glide.with(holder.itemView.getContext())
                    .load(image_url)
                    .apply(options)
                    .into(holder.question_image);
        }
        else
        {
            // recycled holders may still show a previous question's image
            holder.question_image.setVisibility(View.GONE);
        }

        Log.d(TAG, "onBindViewHolder: " + questions.getOption().toString());

        // Only the first four options are shown. A question with fewer than four throws
        // IndexOutOfBoundsException here. Each option text loses its <p> tags before Html.fromHtml
        // turns the remaining markup into styled text.
        final Spanned op1 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(0).getOption_text()));
        final Spanned op2 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(1).getOption_text()));
        final Spanned op3 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(2).getOption_text()));
        final Spanned op4 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(3).getOption_text()));

        // TextUtils.concat adds the letter label and keeps the Spanned styling. The click handler
        // below rebuilds these same labels to find the correct button.
        CharSequence finalOp1 = TextUtils.concat("ক) ",op1);
        CharSequence finalOp2 = TextUtils.concat("খ) ",op2);
        CharSequence finalOp3 = TextUtils.concat("গ) ",op3);
        CharSequence finalOp4 = TextUtils.concat("ঘ) ",op4);

        holder.option1.setText(finalOp1);
        holder.option2.setText(finalOp2);
        holder.option3.setText(finalOp3);
        holder.option4.setText(finalOp4);

        holder.questionAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d(TAG, "onCheckedChanged: mSelections");
                // For each option with getCorrect() == 1, finds the radio button whose plain text
                // equals label plus converted option text, and checks it. The check goes through
                // the RadioGroup, so the group listener stores the answer in mSelections and
                // rebinds the list.
                for(RecentOptions options: questions.getOption())
                {
                    if(options.getCorrect()==1)
                    {
                        // String concatenation calls toString on the Spanned and drops its
                        // styling, so it compares plain text against the button's
                        // getText().toString().
                        if(holder.option1.getText().toString().equals("ক) " +Html.fromHtml(replaceSpecificTag(options.getOption_text()))))
                        {
                            holder.option1.setChecked(true);
                        }
                        else if(holder.option2.getText().toString().equals("খ) " +Html.fromHtml(replaceSpecificTag(options.getOption_text()))))
                        {
                            holder.option2.setChecked(true);
                        }
                        else if(holder.option3.getText().toString().equals("গ) " +Html.fromHtml(replaceSpecificTag(options.getOption_text()))))
                        {
                            holder.option3.setChecked(true);
                        }
                        else if(holder.option4.getText().toString().equals("ঘ) " +Html.fromHtml(replaceSpecificTag(options.getOption_text()))))
                        {
                            holder.option4.setChecked(true);
                        }
                    }

                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    /**
     * Removes paragraph tags only; a null msg throws NullPointerException.
     */
    private String replaceSpecificTag(String msg) {
        return msg.replace("<p>", "").replace("</p>", "");
    }
    /**
     * Works like replaceSpecificTag but also removes &nbsp; entities.
     */
    private String replaceHtml(String msg) {
        return msg.replace("<p>", "").replace("</p>", "").replace("&nbsp;","");
    }
}
