/*
 * Shows one result row per question: the numbered question as HTML in a WebView, then the option
 * the user picked and the correct option, each with its label and cleaned text. Both answers come
 * from flags on the question's first four options, with getUserSelection or getCorrect equal to 1,
 * scanned in index order so that the first flagged option is shown.
 */
package com.beltelor.android.adapters.model_test;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;

import java.util.List;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.MyViewHolder> {

    private static final String TAG = "ResultAdapter";
    private List<Questions> questionsList;
    private List<QuestionOptions> queriedOptions;

    private Context context;

    public ResultAdapter(List<Questions> questionsList, Context context) {
        this.questionsList = questionsList;
        this.context = context;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private WebView questionTitle;
        private TextView givenAnswer, correctAnswer;

        public MyViewHolder(View view) {
            super(view);

            questionTitle = view.findViewById(R.id.questionTitle);
            givenAnswer = view.findViewById(R.id.givenAnswer);
            correctAnswer = view.findViewById(R.id.correctAnswer);

        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_model_test_answer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        Questions questions = questionsList.get(position);

        // position + 1 makes the numbering one-based, so position 0 shows "1. ".
        holder.questionTitle.loadDataWithBaseURL(null, (position + 1) + ". " + replaceSpecificTag(questions.getQuestion()), "text/html", "utf-8", null);


        //given answer and correct answer
        if (questions.getOption().get(0).getUserSelection() == 1) {
            // String + on the Spanned returned by fromHtml calls toString, so only the plain text
            // of the parsed HTML is shown.
            holder.givenAnswer.setText("আপনার উত্তরঃ  " + "(ক) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(0).getOption_text())));
        } else if (questions.getOption().get(1).getUserSelection() == 1) {
            holder.givenAnswer.setText("আপনার উত্তরঃ  " + "(খ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(1).getOption_text())));
        } else if (questions.getOption().get(2).getUserSelection() == 1) {
            holder.givenAnswer.setText("আপনার উত্তরঃ  " + "(গ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(2).getOption_text())));
        } else if (questions.getOption().get(3).getUserSelection() == 1) {
            holder.givenAnswer.setText("আপনার উত্তরঃ  " + "(ঘ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(3).getOption_text())));
        } else {
            // A fixed message is shown when none of the four options has userSelection 1. Because
            // every branch sets the text, a recycled row never keeps a previous answer.
            holder.givenAnswer.setText("\u0995\u09cb\u09a8 \u0989\u09a4\u09cd\u09a4\u09b0 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df \u09a8\u09bf");
        }

        // The same index-order scan, now on the correct flag.
        if (questions.getOption().get(0).getCorrect() == 1) {
            holder.correctAnswer.setText("সঠিক উত্তরঃ  " + "(ক) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(0).getOption_text())));
        } else if (questions.getOption().get(1).getCorrect() == 1) {
            holder.correctAnswer.setText("সঠিক উত্তরঃ  " + "(খ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(1).getOption_text())));
        } else if (questions.getOption().get(2).getCorrect() == 1) {
            holder.correctAnswer.setText("সঠিক উত্তরঃ  " + "(গ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(2).getOption_text())));
        } else if (questions.getOption().get(3).getCorrect() == 1) {
            holder.correctAnswer.setText("সঠিক উত্তরঃ  " + "(ঘ) " + Html.fromHtml(replaceSpecificTag(questions.getOption().get(3).getOption_text())));
        } else {
            // The empty text clears whatever a recycled row showed when no option is marked
            // correct.
            holder.correctAnswer.setText("");
        }


    }

    @Override
    public int getItemCount() {
        return questionsList.size();
    }

    /**
     * Removes every "<p>", "</p>" and "&nbsp;" in one chain; absent targets leave the string
     * unchanged, and a null argument throws.
     */
    private String replaceSpecificTag(String htmlString) {

        htmlString = htmlString.replace("<p>", "")
                .replace("</p>", "")
                .replace("&nbsp;","");

        return htmlString;
    }


}
