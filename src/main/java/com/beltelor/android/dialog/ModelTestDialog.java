/*
 * Shows a dialog for choosing one of three model test types and a question count, then starts
 * FinalTestActivity with a flag for the type and the count. onCreateDialog inflates the view and
 * has initWidget find the widgets and hide the count field. It then wires a radio listener, which
 * sets one of three type booleans and reveals the field, and a submit listener, which validates
 * the count. Once a type is chosen, empty input asks for 50 questions, and any number above 50
 * sets an error on the field instead of starting the activity. pushFragment stands apart from this
 * flow and swaps a fragment into the host activity's container.
 */
package com.beltelor.android.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltelor.android.R;
import com.beltelor.android.main.model_test.FinalTestActivity;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ModelTestDialog extends AppCompatDialogFragment {
    private static final String TAG = "ModelTestDialog";
    private RadioGroup radioButtonGroup;
    private RadioButton rbBCS, rbSSC,rbMEDICAL;
    private String userSelectedOption = null;
    private MaterialButton btn_submit, btn_cancel;

    private TextInputLayout random_input_layout;
    /**
     * At most one of these becomes true, set by the radio listener. With none set, submit only
     * sets or clears the field error.
     */
    private boolean isFromBcs = false;
    private boolean isFromSSC = false;
    private boolean isFromMedical = false;



    private TextInputEditText input_question_number_random;

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View v = getActivity().getLayoutInflater().inflate(R.layout.dialog_model_test, null);
        builder.setView(v);
        // initWidget has to run first, so the fields used by both listeners are assigned and the
        // count field starts hidden.
        initWidget(v);


        radioButtonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbBCS = group.findViewById(R.id.rbBCS);
                rbSSC = group.findViewById(R.id.rbSSC);
                rbMEDICAL = group.findViewById(R.id.rbMEDICAL);


                // checkedId is the RadioButton selected
                switch (checkedId) {
                    // Every type reveals the same count field; only the booleans and the label
                    // stored in userSelectedOption differ.
                    case R.id.rbBCS:
                        isFromBcs = true;
                        isFromSSC = false;
                        isFromMedical = false;
                        random_input_layout.setVisibility(View.VISIBLE);
                        input_question_number_random.setVisibility(View.VISIBLE);
                        userSelectedOption = rbBCS.getText().toString();
                        break;
                    case R.id.rbSSC:
                        isFromSSC = true;
                        isFromBcs = false;
                        isFromMedical = false;

                        random_input_layout.setVisibility(View.VISIBLE);

                        input_question_number_random.setVisibility(View.VISIBLE);
                         userSelectedOption = rbSSC.getText().toString();
                        break;
                    case R.id.rbMEDICAL:
                        isFromMedical = true;
                        isFromBcs = false;
                        isFromSSC = false;

                        random_input_layout.setVisibility(View.VISIBLE);

                        input_question_number_random.setVisibility(View.VISIBLE);
                        userSelectedOption = rbMEDICAL.getText().toString();
                        break;
                }


            }
        });

        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // isInputValid rejects numbers above 200 and counts too long to parse; counts from
                // 51 to 200 are caught by the per-type checks below, and all show the same error.
                if(!isInputValid(input_question_number_random.getText())){
                    random_input_layout.setError(  " সর্বাধিক ৫০");

                }else{
                    // The error is cleared before the per-type checks, so a valid retry does not
                    // keep an old message; those checks may set it again.
                    random_input_layout.setError(null);

                    if (isFromBcs) {

                        Intent intent = new Intent(getContext(), FinalTestActivity.class);
                        // Flag values are 2 for this type, 3 for the second and 5 for the third;
                        // the count always travels as num_of_question.
                        intent.putExtra("flag",2);

                        // Empty text passes isInputValid, because it is read as 200, so it is
                        // handled here by asking for 50 questions.
                        if(!input_question_number_random.getText().toString().equals("")){
                            // Parsing cannot throw here, since isInputValid has already rejected
                            // text that does not parse. A count of 120, for example, passes that
                            // check and is stopped by this one.
                            if(Integer.parseInt(input_question_number_random.getText().toString())>50){
                                random_input_layout.setError(  " সর্বাধিক ৫০");

                            }else{
                                intent.putExtra("num_of_question", Integer.parseInt(input_question_number_random.getText().toString()));
                                getContext().startActivity(intent);
                            }
                        }else{
                            intent.putExtra("num_of_question",50);
                            getContext().startActivity(intent);
                        }


                    } else if (isFromSSC) {
                        Intent intent = new Intent(getContext(), FinalTestActivity.class);
                        // Same shape as the branch above, with flag 3.
                        intent.putExtra("flag",3);

                        if(!input_question_number_random.getText().toString().equals("")){
                            if(Integer.parseInt(input_question_number_random.getText().toString())>50){
                                random_input_layout.setError(  " সর্বাধিক ৫০");

                            }else{
                                intent.putExtra("num_of_question", Integer.parseInt(input_question_number_random.getText().toString()));
                                getContext().startActivity(intent);
                            }
                        }else{
                            intent.putExtra("num_of_question",50);
                            getContext().startActivity(intent);
                        }



                    } else if (isFromMedical) {
                        Intent intent = new Intent(getContext(), FinalTestActivity.class);
                        // Same shape again, with flag 5.
                        intent.putExtra("flag",5);


                        if(!input_question_number_random.getText().toString().equals("")){
                            if(Integer.parseInt(input_question_number_random.getText().toString())>50){
                                random_input_layout.setError(  " সর্বাধিক ৫০");

                            }else{
                                intent.putExtra("num_of_question", Integer.parseInt(input_question_number_random.getText().toString()));
                                getContext().startActivity(intent);
                            }
                        }else{
                            intent.putExtra("num_of_question",50);
                            getContext().startActivity(intent);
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
     * Finds the widgets into fields and hides the count layout and field, so nothing can be typed
     * until a type is checked.
     */
    private void initWidget(View v) {
        radioButtonGroup =  v.findViewById(R.id.radioButtonGroup);
        rbBCS = v.findViewById(R.id.rbBCS);
        rbSSC = v.findViewById(R.id.rbSSC);
        rbMEDICAL = v.findViewById(R.id.rbMEDICAL);
        btn_submit = v.findViewById(R.id.btn_submit);
        btn_cancel = v.findViewById(R.id.btn_cancel);
        random_input_layout = v.findViewById(R.id.random_input_layout);

        input_question_number_random = v.findViewById(R.id.input_question_number_random);


        random_input_layout.setVisibility(View.GONE);
        input_question_number_random.setVisibility(View.GONE);


    }

    /**
     * Replaces whatever fragment fills the host activity's rootLayout container and commits; a
     * null fragment is ignored. The dialog has to be attached, since getActivity is dereferenced.
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null)
            return;

        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (ft != null) {
            ft.replace(R.id.rootLayout, fragment);
            ft.commit();
        }
    }




    /**
     * Returns false for a parsed number above 200 and for typed text that does not parse, such as
     * a number too long for an int. Null and empty text are treated as 200 and pass, so emptiness
     * must be checked by the caller.
     */
    private boolean isInputValid(Editable txt) {
        int maxQuestionNumber;
        try {

            if(txt!=null){
                maxQuestionNumber = Integer.parseInt(txt.toString());

            }else{
                // Null text is logged and given the same value as empty text, so it passes.
                maxQuestionNumber=200;
                Log.d(TAG, "isInputValid: "+maxQuestionNumber);
            }

        } catch (NumberFormatException e) {
            // Only reached for non-null text. For example, "" maps to 200 and passes, while
            // "9999999999" maps to Integer.MAX_VALUE and fails.
            maxQuestionNumber = txt.length() == 0 ? 200 : Integer.MAX_VALUE;
            Log.d(TAG, "isInputValid: "+e.getMessage());
            Log.d(TAG, "isInputValid1: "+maxQuestionNumber);
        }
        // The bound of 200 only stops very large counts: 200 itself passes here and is then
        // rejected by the per-type check against 50.
        return  maxQuestionNumber<=200;

    }
}
