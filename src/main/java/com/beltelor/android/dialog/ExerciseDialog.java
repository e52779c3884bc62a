/*
 * Shows a dialog that lets the user practise a course's or chapter's questions in one of three
 * ways: all of them, a random set of a given size, or a numbered range. It then starts
 * QuestionPractiseActivity with that choice. newInstance packs the ids and the from tag into
 * arguments, and onCreate unpacks them. onCreateDialog builds the view, requests the question
 * total, and wires the radio group and buttons. The radio listener sets exactly one of three mode
 * booleans and shows the matching inputs; the submit listener reads those booleans, validates the
 * inputs, and sends flag 1, 2 or 3 with the extras for that mode.
 */
package com.beltelor.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;

import com.beltelor.android.R;
import com.beltelor.android.main.exercise.QuestionPractiseActivity;
import com.beltelor.android.models.TotalQuestion;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExerciseDialog extends AppCompatDialogFragment {
    private static final String TAG = "ExerciseDialog";
    private RadioGroup radioButtonGroup;
    private RadioButton rbRandom, rbCustom;
    private String userSelectedOption = null;
    private MaterialButton btn_submit, btn_cancel;
    private LinearLayout custom_input_layout;
    private TextInputLayout random_input_layout,custom_input_layout1,custom_input_layout2;
    /**
     * At most one of these three is true. All stay false until a radio button is checked, and
     * until then submit does nothing.
     */
    private boolean isFromAll = false;
    private boolean isFromRandom = false;
    private boolean isFromCustom = false;
    private int category_id, course_id, chapter_id, subcourse_id;
    private String from;
    /**
     * Mode code sent to the activity: 1 for all, 2 for random, 3 for a range. It is rewritten on
     * each submit before use.
     */
    private int flag = 0;
    private TextInputEditText input_question_number_random,
            input_question_number_custom1,
            input_question_number_custom2;
    /**
     * Filled in asynchronously by getQuestionNumber and 0 until a response with a body arrives; it
     * is only shown as a hint, never used to validate input.
     */
    int totalQuestion;

    /**
     * The dialog is meant to be created here, because onCreate reads every value back from the
     * arguments bundle that this method attaches.
     */
    public static ExerciseDialog newInstance(int category_id, int course_id, int chapter_id, int subcourse_id, String from) {

        ExerciseDialog f = new ExerciseDialog();

        // Supply input value as arguments.
        Bundle args = new Bundle();
        args.putInt("course_id", course_id);
        args.putInt("category_id", category_id);
        args.putInt("chapter_id", chapter_id);
        args.putInt("subcourse_id", subcourse_id);
        args.putString("from", from);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Missing ids default to 0, which getQuestionNumber treats as absent.
        course_id = getArguments().getInt("course_id", 0);
        category_id = getArguments().getInt("category_id", 0);
        chapter_id = getArguments().getInt("chapter_id", 0);
        subcourse_id = getArguments().getInt("subcourse_id", 0);
        from = getArguments().getString("from");

        Log.d(TAG, "course_id: " + course_id);
        Log.d(TAG, "category_id: " + category_id);
        Log.d(TAG, "subcourse_id: " + subcourse_id);
        Log.d(TAG, "chapter_id: " + chapter_id);
        Log.d(TAG, "from: " + from);

    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Inflated with a null parent because the AlertDialog supplies the container once setView
        // is called.
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_exercise, null);
        builder.setView(v);
        // initWidget has to run before the listeners are attached, since it assigns the fields
        // they use and hides every input until a mode is chosen.
        initWidget(v);

        // These locals find the same views initWidget stored in fields; the listeners below read
        // these locals.
        TextInputEditText input_question_number_random = v.findViewById(R.id.input_question_number_random);
        TextInputEditText input_question_number_custom1 = v.findViewById(R.id.input_question_number_custom1);
        TextInputEditText input_question_number_custom2 = v.findViewById(R.id.input_question_number_custom2);

       // Started now so the range end field can show the total while the user is still choosing;
       // the reply arrives later.
       getQuestionNumber(course_id, chapter_id);


        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbRandom = group.findViewById(R.id.rbRandom);
                rbCustom = group.findViewById(R.id.rbCustom);


                // checkedId is the RadioButton selected
                switch (checkedId) {
                    case R.id.rbAll:
                        isFromAll = true;
                        isFromRandom = false;
                        isFromCustom = false;
                        // Every question is used in this mode, so no input is needed and both
                        // input areas are hidden.
                        random_input_layout.setVisibility(View.GONE);
                        custom_input_layout.setVisibility(View.GONE);
                        break;
                    case R.id.rbRandom:
                        isFromAll = false;
                        isFromRandom = true;
                        isFromCustom = false;
                        custom_input_layout.setVisibility(View.GONE);
                        random_input_layout.setVisibility(View.VISIBLE);
                        input_question_number_random.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rbCustom:
                        isFromAll = false;
                        isFromCustom = true;
                        isFromRandom = false;
                        random_input_layout.setVisibility(View.GONE);
                        custom_input_layout.setVisibility(View.VISIBLE);
                        custom_input_layout1.setVisibility(View.VISIBLE);
                        custom_input_layout2.setVisibility(View.VISIBLE);
                        input_question_number_custom1.setVisibility(View.VISIBLE);
                        input_question_number_custom2.setVisibility(View.VISIBLE);
                        break;
                }


            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The mode booleans are tested in order. If none is set, because no button was
                // checked yet, the click has no effect and the dialog stays open.
                if (isFromAll) {
                    flag = 1;
                    Intent intent = new Intent(getContext(), QuestionPractiseActivity.class);
                    intent.putExtra("category_id", category_id);
                    intent.putExtra("course_id", course_id);
                    intent.putExtra("chapter_id", chapter_id);
                    intent.putExtra("subcourse_id", subcourse_id);
                    intent.putExtra("flag", flag);
                    intent.putExtra("from", from);
                    // No dismiss follows the start of the activity in any branch.
                    getContext().startActivity(intent);

                } else if (isFromRandom) {
                    flag = 2;
                    // Empty or over-long text gets an error on the layout, and the handler returns
                    // without starting anything.
                    if (!isInputValid(input_question_number_random.getText())) {
                        random_input_layout.setError(  "এইখানে ইনপুট দিন");
                        return;
                    }
                    String questionNum = input_question_number_random.getText().toString();

                    int maxQuestionNumber = Integer.parseInt(questionNum);
                    // Caps a random set at 50. For example, 30 starts the activity and 60 shows a
                    // toast instead.
                    if (maxQuestionNumber <= 50) {
                        Intent intent = new Intent(getContext(), QuestionPractiseActivity.class);
                        intent.putExtra("category_id", category_id);
                        intent.putExtra("course_id", course_id);
                        intent.putExtra("chapter_id", chapter_id);
                        intent.putExtra("subcourse_id", subcourse_id);
                        intent.putExtra("numberOfQuestion", maxQuestionNumber);
                        intent.putExtra("from", from);
                        intent.putExtra("flag", flag);
                        getContext().startActivity(intent);
                    } else {
                        Toast.makeText(getContext(), "সর্বোচ্চ সীমা ৫০", Toast.LENGTH_SHORT).show();
                    }


                } else if (isFromCustom) {
                    flag = 3;
                    // The start field is checked first, so when both are empty only its error is
                    // shown until it is filled.
                    if (!isInputValid(input_question_number_custom1.getText())) {
                        custom_input_layout1.setError(  "এইখানে ইনপুট দিন");
                        return;
                    } else if (!isInputValid(input_question_number_custom2.getText())) {
                        custom_input_layout2.setError(  "এইখানে ইনপুট দিন");

                        return;
                    } else {
                        String minQuestionNumberTxt = input_question_number_custom1.getText().toString();
                        String maxQuestionNumberTxt = input_question_number_custom2.getText().toString();
                        int start_limit = Integer.parseInt(minQuestionNumberTxt);
                        // Adding 1 makes end_limit exclusive, so count is the size of the
                        // inclusive typed range. Start 1 and end 50 give end_limit 51 and count
                        // 50, which is accepted; end 51 gives count 51, which is rejected.
                        int end_limit = Integer.parseInt(maxQuestionNumberTxt) + 1;
                        int count = end_limit - start_limit;


                        // A count of zero or less comes from a start at or past the end; it is
                        // rejected like a count over 50, and both failure branches show the same
                        // message.
                        if (count <= 50 && start_limit != end_limit && count > 0) {
                            Intent intent = new Intent(getContext(), QuestionPractiseActivity.class);
                            intent.putExtra("category_id", category_id);
                            intent.putExtra("course_id", course_id);
                            intent.putExtra("chapter_id", chapter_id);
                            intent.putExtra("subcourse_id", subcourse_id);
                            // The exclusive end_limit is sent, not the typed end, so the activity
                            // receives one past the last requested question.
                            intent.putExtra("start_limit", start_limit);
                            intent.putExtra("end_limit", end_limit);
                            intent.putExtra("from", from);
                            intent.putExtra("flag", flag);
                            getContext().startActivity(intent);
                        } else {
                            // Start 5 with end 4, for example, gives end_limit 5, equal to
                            // start_limit, and lands here.
                            if (start_limit == end_limit) {
                                Toast.makeText(getContext(), "সর্বনিন্ম সীমা ১ এবং সর্বোচ্চ সীমা ৫০", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getContext(), "সর্বনিন্ম সীমা ১ এবং সর্বোচ্চ সীমা ৫০", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                }


            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without starting any activity.
                dismiss();
            }
        });
        return builder.create();
    }


    /**
     * Looks up every widget in the inflated view into fields. It also hides all input layouts and
     * fields, so nothing can be typed until onCheckedChanged reveals the inputs for the chosen
     * mode.
     */
    private void initWidget(View v) {
        radioButtonGroup = v.findViewById(R.id.radioButtonGroup);
        rbRandom = v.findViewById(R.id.rbRandom);
        rbCustom = v.findViewById(R.id.rbCustom);
        btn_submit = v.findViewById(R.id.btn_submit);
        btn_cancel = v.findViewById(R.id.btn_cancel);
        random_input_layout = v.findViewById(R.id.random_input_layout);
        custom_input_layout1 = v.findViewById(R.id.custom_input_layout1);
        custom_input_layout2 = v.findViewById(R.id.custom_input_layout2);
        custom_input_layout = v.findViewById(R.id.custom_input_layout);
        input_question_number_random = v.findViewById(R.id.input_question_number_random);
        input_question_number_custom1 = v.findViewById(R.id.input_question_number_custom1);
        input_question_number_custom2 = v.findViewById(R.id.input_question_number_custom2);

        random_input_layout.setVisibility(View.GONE);
        custom_input_layout1.setVisibility(View.GONE);
        custom_input_layout2.setVisibility(View.GONE);
        custom_input_layout.setVisibility(View.GONE);

        input_question_number_random.setVisibility(View.GONE);
        input_question_number_custom1.setVisibility(View.GONE);
        input_question_number_custom2.setVisibility(View.GONE);

    }


    /**
     * Only checks that something was typed, in no more digits than an int holds; whether the text
     * is a number is not checked here.
     */
    private boolean isInputValid(Editable txt) {
        if (txt == null)
            return false;
        // At most 9 characters, so the largest all-digit value is 999999999, which fits in an int.
        return txt.length() > 0 && txt.length() < 10;
    }

    /**
     * Chapter takes precedence: a positive chapter_id asks for the chapter total, otherwise a
     * positive course_id asks for the course total. When both are 0 or less, no request is made
     * and the hint keeps its layout value.
     */
    private void getQuestionNumber(int course_id, int chapter_id) {
        if (chapter_id > 0) {
            //getTotalNumQuestionByChapter
            ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
            // enqueue runs the request off the main thread, and Retrofit on Android delivers the
            // callbacks on the main thread, so the hint can be set directly inside them.
            apiInterface.getTotalNumQuestionByChapter(chapter_id).enqueue(new Callback<TotalQuestion>() {
                @Override
                public void onResponse(Call<TotalQuestion> call, Response<TotalQuestion> response) {
                    // An error status has no body; the hint then keeps its layout value.
                    if (response.body() == null) return;
                    totalQuestion = response.body().getTotal_question();
                    Log.d(TAG, "getTotalNumQuestionByChapter: " + totalQuestion);
                    // The total becomes the hint of the range end field.
                    custom_input_layout2.setHint("" + totalQuestion);

                }

                @Override
                public void onFailure(Call<TotalQuestion> call, Throwable t) {
                    // A failed request is only logged; totalQuestion and the hint stay unchanged.
                    Log.d(TAG, "onFailure: " + t.getMessage());
                }
            });
        } else if (course_id > 0) {
            //getTotalNumQuestionByCourse
            ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
            // Same handling as the chapter branch, asking by course instead.
            apiInterface.getTotalNumQuestionByCourse(course_id).enqueue(new Callback<TotalQuestion>() {
                @Override
                public void onResponse(Call<TotalQuestion> call, Response<TotalQuestion> response) {
                    // An error status has no body; the hint then keeps its layout value.
                    if (response.body() == null) return;
                    totalQuestion = response.body().getTotal_question();
                    Log.d(TAG, "getTotalNumQuestionByCourse: " + totalQuestion);
                    custom_input_layout2.setHint("" + totalQuestion);

                }

                @Override
                public void onFailure(Call<TotalQuestion> call, Throwable t) {
                    Log.d(TAG, "onFailure: " + t.getMessage());

                }
            });
        }

    }
}
