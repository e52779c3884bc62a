/*
 * Shows a scrollable list of multiple-choice questions: each row renders the numbered question as
 * HTML in a WebView, an optional remote image, and four labelled radio options built from the
 * question's option HTML. The chosen option for each row lives in mSelections, keyed by adapter
 * position. Holders are recycled, so the radio state inside a view cannot be trusted to belong to
 * the row it now shows. Binding first detaches the group listener, restores the stored choice,
 * then reattaches it. A tap on the answer view checks the option marked correct, and that check
 * flows back through the same listener.
 */
package com.beltelor.android.adapters.exercise;

import android.content.Context;
import android.os.Build;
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

import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.Arrays;
import java.util.List;

public class QuestionAdapter extends RecyclerView.Adapter<QuestionAdapter.MyViewHolder>{

    private static final String TAG = "QuestionAdapter";
    private List<Questions> questionsList;
    private Context context;
    private int lastPosition = -1;
    private int serialNumber = 0;
    private int correctAnswerCount = -1;
    private int falseAnswerCount = -1;
    private int checkedAnswerCount = -1;
    /**
     * Maps an adapter position to the view id of its checked RadioButton; positions never answered
     * have no entry. The ids are layout ids shared by every holder, so an id stored from one
     * holder checks the matching button in any other.
     */
    private SparseIntArray mSelections;

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private WebView questionTitle;
        private TextView questionAns;
        private ImageView question_image;
        private RadioGroup radioButtonGroup;
        private RadioButton option1;
        private RadioButton option2;
        private RadioButton option3;
        private RadioButton option4;
        private TextView questionExplain;

        public MyViewHolder(View itemView) {
            super(itemView);
            questionTitle = itemView.findViewById(R.id.questionTitle);
            questionAns = itemView.findViewById(R.id.questionAns);
            radioButtonGroup = itemView.findViewById(R.id.radioButtonGroup);
            option1 = itemView.findViewById(R.id.option1);
            option2 = itemView.findViewById(R.id.option2);
            option3 = itemView.findViewById(R.id.option3);
            option4 = itemView.findViewById(R.id.option4);
            questionExplain = itemView.findViewById(R.id.questionExplain);
            questionExplain.setVisibility(View.GONE);
            question_image = itemView.findViewById(R.id.question_image);
            question_image.setVisibility(View.GONE);
        }
    }

    public QuestionAdapter(List<Questions> questionsList, Context context) {
        this.questionsList = questionsList;
        this.context = context;
        mSelections = new SparseIntArray();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final Questions questions = questionsList.get(position);

        // Detaching the listener before clearCheck and the restoring check stops these
        // programmatic changes from firing onCheckedChanged. Otherwise a recycled holder's state
        // would be written into this position's entry, and notifyDataSetChanged would be called
        // again during binding.
        holder.radioButtonGroup.setOnCheckedChangeListener(null);
        holder.radioButtonGroup.clearCheck();

        // A position with no stored entry reads as -1, so nothing is checked.
        if (mSelections.get(position, -1) > -1) {
            holder.radioButtonGroup.check(mSelections.get(position));
        }

        holder.radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.e("val", "position: " + position
                        + "checked " + group.getCheckedRadioButtonId());
                // Records the group's current selection for this row, then rebinds every row so
                // each holder redraws from mSelections.
                mSelections.put(position, group.getCheckedRadioButtonId());
                Log.d(TAG, "onCheckedChanged: mSelections"+mSelections);
                notifyDataSetChanged();
            }
        });

        lastPosition = position;
        // The number shown before the question is one-based: position 0 is displayed as "1. ".
        serialNumber = position + 1;
        /** question title*/
        String mimeType = "text/html";
        String encoding = "utf-8";
        // Paragraph tags are stripped from the question HTML so the serial number sits on the same
        // line as the text; a null question leaves only the number.
        holder.questionTitle.loadDataWithBaseURL(null,serialNumber + ". " + replaceSpecificTag(questionsList.get(position).getQuestion()),mimeType,encoding,null);

        /** set question image */
        if (questions.getQuestion_image() != null) {
            holder.question_image.setVisibility(View.VISIBLE);
            // The stored image path is appended to a fixed server base; the avatar drawable stands
            // in while the image loads and if the load fails.
            String imageUrl = "http://quizserver.example" + questions.getQuestion_image();
            RequestOptions options = new RequestOptions().centerCrop().placeholder(R.drawable.avatar).error(R.drawable.avatar);
            Glide.with(holder.itemView.getContext()).load(imageUrl).apply(options).into(holder.question_image);
        } else {
            // A recycled holder may still show the previous row's image.
            holder.question_image.setVisibility(View.GONE);
        }

        /** question options */
        WebView mWebView = new WebView(context);
        mWebView.loadDataWithBaseURL(null,questions.getOption().get(0).getOption_text(),mimeType,encoding,null);

        Log.d(TAG, "onBindViewHolder: "+questions.getOption().get(0).getOption_text());
        Log.d(TAG, "onBindViewHolder: "+questions.getOption().get(1).getOption_text());

        // Each question must carry at least four options. Indexes 0 to 3 map to option1 to option4
        // in order, and a list with fewer entries throws here.
        Spanned op1 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(0).getOption_text()));
        Spanned op2 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(1).getOption_text()));
        Spanned op3 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(2).getOption_text()));
        Spanned op4 = Html.fromHtml(replaceSpecificTag(questions.getOption().get(3).getOption_text()));

        // Bengali letter prefixes label the options. The reveal handler below rebuilds the same
        // prefix plus parsed text to find the button holding the correct option, so both places
        // must build the text identically.
        CharSequence op1_cs = TextUtils.concat("ক) ", op1);
        CharSequence op2_cs = TextUtils.concat("খ) ", op2);
        CharSequence op3_cs = TextUtils.concat("গ) ", op3);
        CharSequence op4_cs = TextUtils.concat("ঘ) ", op4);
        holder.option1.setText(op1_cs);
        holder.option2.setText(op2_cs);
        holder.option3.setText(op3_cs);
        holder.option4.setText(op4_cs);

        holder.questionAns.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onCheckedChanged: mSelections");
                // For every option flagged correct, the button whose displayed text equals prefix
                // plus the same parsed HTML is checked; the else-if chain checks at most one
                // button per correct option. Checking a button inside the group fires the group
                // listener, so the revealed answer is stored in mSelections like a user choice and
                // replaces any earlier pick.
                for (QuestionOptions op : questions.getOption()){
                    if (op.getCorrect() == 1){
                        if (holder.option1.getText().toString().equals("ক) "+Html.fromHtml(replaceSpecificTag(op.getOption_text())))) {
                            holder.option1.setChecked(true);
                        }
                        else if (holder.option2.getText().toString().equals("খ) "+Html.fromHtml(replaceSpecificTag(op.getOption_text())))) {
                            holder.option2.setChecked(true);
                        }
                        else if (holder.option3.getText().toString().equals("গ) "+Html.fromHtml(replaceSpecificTag(op.getOption_text())))) {
                            holder.option3.setChecked(true);
                        }
                        else if (holder.option4.getText().toString().equals("ঘ) "+Html.fromHtml(replaceSpecificTag(op.getOption_text())))) {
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
     * Removes every <p> and </p> so Html.fromHtml adds no paragraph spacing; for example,
     * "<p>2+3</p>" becomes "2+3". A null argument is caught as a NullPointerException and yields
     * an empty string.
     */
    private String replaceSpecificTag(String tag) {
        String text = "";
        try {
            text = tag.replace("<p>", "").replace("</p>", "");
        } catch (NullPointerException exception) {
            Log.d(TAG, "replaceSpecificTag: "+exception.getMessage());
            Log.d(TAG, "replaceSpecificTag: "+ Arrays.toString(exception.getStackTrace()));
        }
        return text;
    }

    private String replaceHtml(String tag) {
        return tag.replace("<p>", "").replace("</p>", "").replace("&nbsp;", "");
    }

    /**
     * Pairs the group's i-th child with the row's i-th option and resets the child's text to the
     * raw option text. It counts each child as correct if checked and false otherwise. With four
     * buttons and one checked, correctAnswerCount rises by one and falseAnswerCount by three.
     */
    private void getCorrectAnswer(MyViewHolder holder, int position) {
        for (int i = 0; i < holder.radioButtonGroup.getChildCount(); i++) {
            ((RadioButton) holder.radioButtonGroup.getChildAt(i))
                    .setText(questionsList.get(position).getOption().get(i).getOption_text());

            if (((RadioButton) holder.radioButtonGroup.getChildAt(i)).isChecked()) {
                correctAnswerCount++;
                Log.d(TAG, "getCorrectAnswer: correctAnswerCount "+correctAnswerCount);
            } else {
                falseAnswerCount++;
                Log.d(TAG, "getCorrectAnswer: falseAnswerCount "+falseAnswerCount);
            }
        }
    }

    /** converts html to plain text */
    public String stripHtml(String html) {
            // API 24 and up use the explicit compact mode, which separates block elements with
            // single newlines; older releases have only the one-argument form.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                return Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT).toString();
            } else {
                return Html.fromHtml(html).toString();
            }
    }

}
