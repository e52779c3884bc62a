/*
 * Binds a list of four-option quiz questions to list rows. Each row shows the numbered question as
 * HTML in a WebView, an optional remote image and four labelled radio buttons. The checked button
 * for each row is kept in mSelections, so a recycled row shows the right choice after rebinding. A
 * click on an option first runs countSelected, then writes the choice through
 * FinalTestActivity.dataDao (1 for the chosen option, 0 for the other three), then looks up the
 * correct option so that isCorrect can raise one of the static counters on FinalTestActivity.
 * Shown, chosen and correct option text all pass through replaceSpecificTag and Html.fromHtml, so
 * equal stored text compares equal.
 */
package com.beltelor.android.adapters.model_test;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.main.model_test.FinalTestActivity;
import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * One row per entry in questionsList. Each question must carry at least four options, because
 * binding reads options 0 to 3 by index.
 */
public class ModelTestAdapter extends RecyclerView.Adapter<ModelTestAdapter.MyViewHolder> {

    private static final String TAG = "ModelTestAdapter";

    private List<Questions> questionsList;
    private Context context;

    private int lastPosition = -1;

    /**
     * The one-based number printed before the question text. It is recomputed on every bind, so
     * position 0 shows "1. ".
     */
    private int serialNumber = 0;

    private int correctAnswerCount = -1;
    private int falseAnswerCount = -1;

    private int finalSelection = 0;

    /**
     * Maps an adapter position to the view id of the radio button checked there. Positions never
     * answered have no entry.
     */
    private SparseIntArray mSelections;

    public ModelTestAdapter(List<Questions> questionsList, Context context) {
        this.questionsList = questionsList;
        this.context = context;
        mSelections= new SparseIntArray();
    }



    public class MyViewHolder extends RecyclerView.ViewHolder {
        private WebView questionTitle;
        private RadioGroup radioButtonGroup;
        private RadioButton option1, option2, option3, option4;
        private ImageView question_image;

        public MyViewHolder(View view) {
            super(view);

            questionTitle = view.findViewById(R.id.questionTitle);
            questionTitle.setLayerType(View.LAYER_TYPE_SOFTWARE,null);
            questionTitle.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            questionTitle.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            radioButtonGroup = view.findViewById(R.id.radioButtonGroup);

            option1 = view.findViewById(R.id.option1);
            option2 = view.findViewById(R.id.option2);
            option3 = view.findViewById(R.id.option3);
            option4 = view.findViewById(R.id.option4);

            question_image = view.findViewById(R.id.question_image);
            question_image.setVisibility(View.GONE);


        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_modeltest_question, parent, false);


        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Questions questions = questionsList.get(position);


        //make radio button gets default state
        holder.radioButtonGroup.setOnCheckedChangeListener(null);
        // The listener was detached on the previous line, so clearing the recycled row's old check
        // does not reach onCheckedChanged and does not store -1 for this position.
        holder.radioButtonGroup.clearCheck();

        // get(position, -1) returns -1 for unanswered positions, which then stay cleared. Stored
        // values are button ids from the shared row layout, so the same id checks the matching
        // button in whichever holder is bound.
        if(mSelections.get(position, -1) > -1){
            holder.radioButtonGroup.check(mSelections.get(position));
        }


        //make radio button saves state
        holder.radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                Log.e("val", "position: "+position+"checked "+group.getCheckedRadioButtonId());

                // The key is the bind-time position captured by the final parameter.
                // notifyDataSetChanged then rebinds every row, and each rebind restores its check
                // from this map.
                mSelections.put(position, group.getCheckedRadioButtonId());

                Log.d(TAG, "onCheckedChanged: mSelections"+mSelections);

                //needed for radio button save state
                notifyDataSetChanged();

            }
        });




        lastPosition = position;
        // Example: position 4 gives serialNumber 5, so the title starts "5. ".
        serialNumber = position + 1;

        // The null base URL means the HTML is loaded with no base for relative references. The
        // question text is cleaned by replaceSpecificTag first.
        holder.questionTitle.loadDataWithBaseURL(null, serialNumber + ". " + replaceSpecificTag(questionsList.get(position).getQuestion()), "text/html", "utf-8", null);

        // Only questions with a non-null image path show the image view.
        if (questions.getQuestion_image() != null) {
            holder.question_image.setVisibility(View.VISIBLE);
            // The stored image path is appended to a fixed host prefix.
            String url = "http://quizserver.example" + questions.getQuestion_image();


            // Glide shows the placeholder drawable while loading and the error drawable if the
            // load fails, scaling the image with centerCrop.
            RequestOptions requestOptions = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.avatar)
                    .error(R.drawable.avatar);


            Glide.with(holder.itemView.getContext())
                    .load(url)
                    .apply(requestOptions)
                    .into(holder.question_image);

        } else {
            // Holders are reused, so the view is hidden again here; otherwise an image from an
            // earlier question would stay on this row.
            holder.question_image.setVisibility(View.GONE);
        }


        // get(3) throws IndexOutOfBoundsException when a question has fewer than four options.
        Spanned ac =  Html.fromHtml(replaceSpecificTag(questionsList.get(position).getOption().get(0).getOption_text()));
        Spanned bc = Html.fromHtml(replaceSpecificTag(questionsList.get(position).getOption().get(1).getOption_text()));
        Spanned cc = Html.fromHtml(replaceSpecificTag(questionsList.get(position).getOption().get(2).getOption_text()));
        Spanned dc = Html.fromHtml(replaceSpecificTag(questionsList.get(position).getOption().get(3).getOption_text()));

        // TextUtils.concat keeps the spans produced by Html.fromHtml, so formatting in the option
        // text survives behind the label prefix.
        CharSequence val_A = TextUtils.concat("ক) ", ac);
        CharSequence val_B = TextUtils.concat("খ) ", bc);
        CharSequence val_C = TextUtils.concat("গ) ", cc);
        CharSequence val_D = TextUtils.concat("ঘ) ", dc);

        holder.option1.setText(val_A);
        holder.option2.setText(val_B);
        holder.option3.setText(val_C);
        holder.option4.setText(val_D);


        //for taking input use this variable
        CharSequence finalOP1 = TextUtils.concat("", ac);
        // finalOP1 to finalOP4 hold each option's parsed text without its label. Each click
        // listener compares its button's text, with the label removed, against the matching one
        // before writing anything.
        CharSequence finalOP2 = TextUtils.concat("", bc);
        CharSequence finalOP3 = TextUtils.concat("", cc);
        CharSequence finalOP4 = TextUtils.concat("", dc);


        // Listeners are replaced on every bind, so the position and finalOP values they capture
        // belong to the question now shown in this holder.
        holder.option1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // countSelected reads the selection stored before this click. It must therefore
                // run before updateQuestionOptions writes the new one, or it would see this
                // click's choice as the previous answer.
                countSelected(questionsList.get(position).getId());
                finalSelection = 1;

                //get option ids, chosen option first
                int myId = questionsList.get(position).getOption().get(0).getId();
                // The other three option ids are collected so that they can be reset to 0 below.
                int myId1 = questionsList.get(position).getOption().get(1).getId();
                int myId2 = questionsList.get(position).getOption().get(2).getId();
                int myId3 = questionsList.get(position).getOption().get(3).getId();

                // String.replace removes every occurrence of the label, not only the leading one.
                // For example, the button text "ক) a ক) b" becomes "a b", which does not equal
                // finalOP1 "a ক) b", so no write happens.
                String chosenOp = holder.option1.getText().toString().replace("ক) ", "");
                Log.d(TAG, "onClick: String --> "+questionsList.get(position).getOption().get(0).getOption_text());
                Log.d(TAG, "onClick: --> " + chosenOp);
                Log.d(TAG, "onClick: format 1 --> "+ replaceSpecificTag(questionsList.get(position).getOption().get(0).getOption_text()));
                Log.d(TAG, "onClick: format 2 -->" + Html.fromHtml(replaceSpecificTag(questionsList.get(position).getOption().get(0).getOption_text())));

                // The database is written only when the button still shows this option's text.
                if (finalOP1.toString().equals(chosenOp)) {
                    //mark the chosen option as the user's selection
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId,
                            1
                    );
                    Log.d(TAG, "onClick: inserted");

                    // The other three options are set to 0, so among this question's four options
                    // only the chosen one is left at 1.
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId1,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId2,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId3,
                            0
                    );

                    //get correct option
                    QuestionOptions correctQuestionOption = FinalTestActivity.dataDao.getCorrectOptionTest(1, questionsList.get(position).getId());
                    // The correct option's text goes through the same replaceSpecificTag, fromHtml
                    // and toString steps as chosenOp, which makes identical option text compare
                    // equal in isCorrect.
                    CharSequence correctOption =  TextUtils.concat("", Html.fromHtml(replaceSpecificTag(correctQuestionOption.getOption_text())));
                    Log.d(TAG, "onClick: correct option" + correctOption.toString());
                    // Every recorded click adds to exactly one of the two counters; countSelected
                    // has taken back the count of an answer it replaces. The return value is not
                    // used here.
                    isCorrect(chosenOp, correctOption.toString());

                }

            }
        });


        // Same flow as option1, with option index 1 as the chosen one and indexes 0, 2 and 3 reset
        // to 0.
        holder.option2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countSelected(questionsList.get(position).getId());
                finalSelection = 1;

                //get option ids, chosen option first
                int myId = questionsList.get(position).getOption().get(1).getId();
                // These are the ids of the options that are not chosen, reset to 0 below.
                int myId1 = questionsList.get(position).getOption().get(0).getId();
                int myId2 = questionsList.get(position).getOption().get(2).getId();
                int myId3 = questionsList.get(position).getOption().get(3).getId();

                // The second option's label prefix is removed before the comparison.
                String chosenOp = holder.option2.getText().toString().replace("খ) ", "");

                if (finalOP2.toString().equals(chosenOp)) {
                    //mark the chosen option as the user's selection
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId,
                            1
                    );
                    Log.d(TAG, "onClick: inserted");

                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId1,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId2,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId3,
                            0
                    );

                    // The argument 1 is passed through unchanged to getCorrectOptionTest, together
                    // with this question's id.
                    QuestionOptions correctQuestionOption = FinalTestActivity.dataDao.getCorrectOptionTest(1, questionsList.get(position).getId());
                    Log.d(TAG, "onClick: correct option" + correctQuestionOption.getOption_text());
                    CharSequence correctOption =  TextUtils.concat("", Html.fromHtml(replaceSpecificTag(correctQuestionOption.getOption_text())));
                    Log.d(TAG, "onClick: correct option" + correctOption.toString());
                    isCorrect(chosenOp, correctOption.toString());

                }

            }
        });



        // Same flow with option index 2 chosen and indexes 0, 1 and 3 reset to 0.
        holder.option3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countSelected(questionsList.get(position).getId());
                finalSelection = 1;

                //get option ids, chosen option first
                int myId = questionsList.get(position).getOption().get(2).getId();
                int myId1 = questionsList.get(position).getOption().get(0).getId();
                int myId2 = questionsList.get(position).getOption().get(1).getId();
                int myId3 = questionsList.get(position).getOption().get(3).getId();

                // The third option's label prefix is removed before the comparison.
                String chosenOp = holder.option3.getText().toString().replace("গ) ", "");

                if (finalOP3.toString().equals(chosenOp)) {
                    //mark the chosen option as the user's selection
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId,
                            1
                    );
                    Log.d(TAG, "onClick: inserted");

                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId1,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId2,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId3,
                            0
                    );

                    QuestionOptions correctQuestionOption = FinalTestActivity.dataDao.getCorrectOptionTest(1, questionsList.get(position).getId());
                    Log.d(TAG, "onClick: correct option" + correctQuestionOption.getOption_text());
                    CharSequence correctOption =  TextUtils.concat("", Html.fromHtml(replaceSpecificTag(correctQuestionOption.getOption_text())));
                    Log.d(TAG, "onClick: correct option" + correctOption.toString());
                    isCorrect(chosenOp, correctOption.toString());

                }

            }
        });


        // Same flow with option index 3 chosen and indexes 0, 1 and 2 reset to 0.
        holder.option4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                countSelected(questionsList.get(position).getId());
                finalSelection = 1;

                //get option ids, chosen option first
                int myId = questionsList.get(position).getOption().get(3).getId();
                int myId1 = questionsList.get(position).getOption().get(0).getId();
                int myId2 = questionsList.get(position).getOption().get(1).getId();
                int myId3 = questionsList.get(position).getOption().get(2).getId();

                // The fourth option's label prefix is removed before the comparison.
                String chosenOp = holder.option4.getText().toString().replace("ঘ) ", "");

                if (finalOP4.toString().equals(chosenOp)) {
                    //mark the chosen option as the user's selection
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId,
                            1
                    );
                    Log.d(TAG, "onClick: inserted");

                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId1,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId2,
                            0
                    );
                    FinalTestActivity.dataDao.updateQuestionOptions(
                            myId3,
                            0
                    );

                    QuestionOptions correctQuestionOption = FinalTestActivity.dataDao.getCorrectOptionTest(1, questionsList.get(position).getId());
                    Log.d(TAG, "onClick: correct option" + correctQuestionOption.getOption_text());
                    CharSequence correctOption =  TextUtils.concat("", Html.fromHtml(replaceSpecificTag(correctQuestionOption.getOption_text())));
                    Log.d(TAG, "onClick: correct option" + correctOption.toString());
                    isCorrect(chosenOp, correctOption.toString());

                }

            }
        });



    } //end of onBindViewHolder()


    /**
     * Compares with exact, case-sensitive String.equals and no trimming, so "5" against "5 "
     * counts as a false answer.
     */
    private boolean isCorrect(String s1, String s2) {

        if (s1.equals(s2)) {

            // The counters are static fields on FinalTestActivity, so every adapter instance and
            // the activity read and write the same values.
            FinalTestActivity.correctAnsweredCounter++;

            Log.d(TAG, "isCorrect true: " + FinalTestActivity.correctAnsweredCounter);

            return true;

        } else {

            FinalTestActivity.falseAnswerCounter++;
            Log.d(TAG, "isCorrect false: " + FinalTestActivity.falseAnswerCounter);

            return false;

        }

    }

    /**
     * Removes every "<p>", "</p>" and "&nbsp;" and leaves other markup as is. "&nbsp;" is deleted
     * rather than turned into a space, so "<p>2&nbsp;+ 2</p>" becomes "2+ 2". A null argument
     * throws.
     */
    private String replaceSpecificTag(String htmlString) {

        // The contains checks only skip work; replace with an absent target returns the string
        // unchanged either way.
        if (htmlString.contains("<p>")) {
            htmlString = htmlString.replace("<p>", "");
        }

        if (htmlString.contains("</p>")) {
            htmlString = htmlString.replace("</p>", "");
        }
        if (htmlString.contains("&nbsp;")) {
            htmlString = htmlString.replace("&nbsp;","");
        }

        return htmlString;
    }

    /**
     * answeredCounter goes up only when no selection is stored yet for this question, so changing
     * an answer does not count twice; the right or wrong count of a replaced answer is taken back.
     * The label is refreshed on every call.
     */
    private void countSelected(int questionId) {

        // The stored selection for this question is read before the click writes a new one. The
        // argument 1 is passed through unchanged.
        QuestionOptions previous = FinalTestActivity.dataDao.getUserSelectedOption(1, questionId);
        if (previous == null) {
            //if null no option selected, so counter will be increased, if selected, no need to increase
            FinalTestActivity.answeredCounter++;
        } else if (previous.getCorrect() == 1) {
            FinalTestActivity.correctAnsweredCounter--;
        } else {
            FinalTestActivity.falseAnswerCounter--;
        }

        // Example: answering question 1, then question 2, then changing question 1 shows 1, then
        // 2, then 2 again.
        FinalTestActivity.selectedNumber.setText("" + FinalTestActivity.answeredCounter);
    }


    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return questionsList.size();
    }
}
