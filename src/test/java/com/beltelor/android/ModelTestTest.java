/*
 * Covers the model test: a dialog picks a type flag and a count and starts FinalTestActivity.
 * Answers there update static counters and a static dataDao store, then ResultActivity scores them
 * and posts one result row to the test server when closed or backed out of. The tests read stored
 * questions and options through FinalTestActivity.dataDao to find the correct option, so options
 * and answer must run after the question list has loaded. Leaving the result screen is expected to
 * empty the store and zero the counters.
 */
package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.main.model_test.FinalTestActivity;
import com.beltelor.android.main.model_test.ResultActivity;
import com.beltelor.android.models.QuestionOptions;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

public class ModelTestTest extends AppTest {
    /**
     * Option button ids by index. answer uses the same index into a question's stored options, so
     * the test relies on the stored order matching the button order.
     */
    private static final int[] OPTIONS = {R.id.option1, R.id.option2, R.id.option3, R.id.option4};
    /**
     * Labels by the same index, used to build the expected given and correct answer lines.
     */
    private static final String[] LETTERS = {"ক", "খ", "গ", "ঘ"};
    private static final String NOT_ANSWERED = "\u0995\u09cb\u09a8 \u0989\u09a4\u09cd\u09a4\u09b0 \u09a6\u09c7\u0993\u09df\u09be \u09b9\u09df \u09a8\u09bf";

    @Test
    public void bcsTestIsAnsweredScoredAndSubmitted() {
        // user_id 42 is stored so that the posted row carries it as the string "42".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("user_id", 42).commit();
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog dialog = openDialog(main);
        dialog.findViewById(R.id.rbBCS).performClick();
        ((EditText) dialog.findViewById(R.id.input_question_number_random)).setText("5");
        dialog.findViewById(R.id.btn_submit).performClick();

        FinalTestActivity test = next(main, FinalTestActivity.class);
        RecyclerView rv = list(test, R.id.questionRV);
        assertEquals(5, rv.getAdapter().getItemCount());
        int right = answer(test, 0, true);
        int wrong = answer(test, 1, false);
        // selectedNumber counts answered questions, which is 2 after one right and one wrong
        // answer.
        assertEquals("2", FinalTestActivity.selectedNumber.getText().toString());
        test.findViewById(R.id.btnSubmit).performClick();

        ResultActivity result = next(test, ResultActivity.class);
        assertEquals("2", text(result, R.id.totalSelect));
        assertEquals("5", text(result, R.id.totalQuestion));
        // 0.75 is expected for one right and one wrong answer, both here with 3 unanswered and in
        // the three-question test with 1 unanswered, so the unanswered count does not change it.
        assertEquals("0.75", text(result, R.id.finalScore));
        RecyclerView review = list(result, R.id.resultRV);
        List<QuestionOptions> q0 = options(0), q1 = options(1);
        // A review line shows the letter and the option text with its p tags stripped; the double
        // space is part of the expected text. Row 2 was never answered, so it shows NOT_ANSWERED.
        assertEquals("আপনার উত্তরঃ  (" + LETTERS[right] + ") " + plain(q0.get(right)), text(row(review, 0), R.id.givenAnswer));
        assertEquals("সঠিক উত্তরঃ  (" + LETTERS[right] + ") " + plain(q0.get(right)), text(row(review, 0), R.id.correctAnswer));
        assertEquals("আপনার উত্তরঃ  (" + LETTERS[wrong] + ") " + plain(q1.get(wrong)), text(row(review, 1), R.id.givenAnswer));
        assertEquals(NOT_ANSWERED, text(row(review, 2), R.id.givenAnswer));

        // posted marks how many rows the server held, so the new row is found by index after the
        // close.
        int posted = server.results().size();
        server.outage(503);
        result.findViewById(R.id.btnClose).performClick();
        View progress = result.findViewById(R.id.progressBar);
        // While the server fails, the close must not finish the activity. The progress bar hiding
        // marks the end of that attempt.
        waitFor(() -> progress.getVisibility() == View.GONE);
        assertFalse(result.isFinishing());
        server.outage(0);
        result.findViewById(R.id.btnClose).performClick();
        waitFor(result::isFinishing);
        // Every value is posted as a string. is_pass is 0 here with 1 right out of 5, while the
        // three-question test passes with 1 right out of 3.
        assertEquals(Map.of("user_id", "42", "total_question", "5", "is_pass", "0", "correct", "1",
                "incorrect", "1", "not_answered", "3", "score", "0.75", "point", "0.75"), server.results().get(posted));
        // Only one row was added, so the failed attempt left none.
        assertEquals(posted + 1, server.results().size());
        next(result, MainActivity.class);
        // After the return to MainActivity, the static store is empty and the three counters sum
        // to zero, so state does not carry into another run.
        assertTrue(FinalTestActivity.dataDao.questionList().isEmpty());
        assertTrue(FinalTestActivity.dataDao.getAllOption().isEmpty());
        assertEquals(0, FinalTestActivity.correctAnsweredCounter + FinalTestActivity.falseAnswerCounter + FinalTestActivity.answeredCounter);
    }

    @Test
    public void dialogChecksCountAndSendsTypeFlag() {
        MainActivity main = start(MainActivity.class, new Intent());
        AlertDialog dialog = openDialog(main);
        EditText count = dialog.findViewById(R.id.input_question_number_random);
        TextInputLayout layout = dialog.findViewById(R.id.random_input_layout);
        // Before a type is chosen, the count field is hidden and submit starts nothing.
        assertEquals(View.GONE, layout.getVisibility());
        dialog.findViewById(R.id.btn_submit).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        dialog.findViewById(R.id.rbBCS).performClick();
        assertEquals(View.VISIBLE, layout.getVisibility());
        // 51, 300 and 99999999999 (the last beyond the int range) all give the same cap error and
        // start nothing.
        for (String tooMany : new String[]{"51", "300", "99999999999"}) {
            count.setText(tooMany);
            dialog.findViewById(R.id.btn_submit).performClick();
            assertEquals(" সর্বাধিক ৫০", String.valueOf(layout.getError()));
            assertNull(shadowOf(main).getNextStartedActivity());
        }
        // A blank count is sent as 50 with BCS flag 2, and the error is cleared.
        count.setText("");
        assertStarts(main, dialog, 2, 50);
        assertNull(layout.getError());

        // SSC sends flag 3 and MEDICAL sends flag 5. 50 is accepted at the cap, and 7 is passed
        // through unchanged.
        dialog.findViewById(R.id.rbSSC).performClick();
        count.setText("50");
        assertStarts(main, dialog, 3, 50);
        dialog.findViewById(R.id.rbMEDICAL).performClick();
        count.setText("7");
        assertStarts(main, dialog, 5, 7);
    }

    @Test
    public void changedAnswerCountsOnceAndHalfRightPasses() {
        // 3 questions: row 0 changed from wrong to right, row 2 wrong, row 1 left out; 1 >= 3/2 passes.
        FinalTestActivity test = start(FinalTestActivity.class, testIntent(2, 3));
        list(test, R.id.questionRV);
        answer(test, 0, false);
        int right = answer(test, 0, true);
        answer(test, 2, false);
        // selectedNumber is 2, not 3: changing row 0's answer does not count it again.
        assertEquals("2", FinalTestActivity.selectedNumber.getText().toString());
        List<QuestionOptions> changed = options(0);
        // Only the option picked last keeps userSelection 1; the earlier wrong pick is back to 0.
        for (int i = 0; i < changed.size(); i++) {
            assertEquals(i == right ? 1 : 0, changed.get(i).getUserSelection());
        }
        test.findViewById(R.id.btnSubmit).performClick();
        ResultActivity result = next(test, ResultActivity.class);
        assertEquals("2", text(result, R.id.totalSelect));
        assertEquals("0.75", text(result, R.id.finalScore));

        int posted = server.results().size();
        // A back press also posts the result and finishes the activity, as the close button does.
        result.onBackPressed();
        waitFor(result::isFinishing);
        Map<String, String> row = server.results().get(posted);
        assertEquals("1", row.get("is_pass"));
        assertEquals("1", row.get("correct"));
        assertEquals("1", row.get("incorrect"));
        assertEquals("1", row.get("not_answered"));
        assertEquals("0.75", row.get("score"));
    }

    /**
     * Idling the main looper lets the clicked button's dialog fragment be added before it is
     * looked up by tag.
     */
    private static AlertDialog openDialog(MainActivity main) {
        main.findViewById(R.id.btnModelTest).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("model test dialog");
        return (AlertDialog) fragment.getDialog();
    }

    /**
     * Submits the dialog and checks the next started intent's target and its flag and
     * num_of_question extras. getNextStartedActivity removes the intent it returns, so each call
     * sees only its own start.
     */
    private static void assertStarts(Activity main, AlertDialog dialog, int flag, int count) {
        dialog.findViewById(R.id.btn_submit).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FinalTestActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(flag, intent.getIntExtra("flag", 0));
        assertEquals(count, intent.getIntExtra("num_of_question", 0));
    }

    private static Intent testIntent(int flag, int count) {
        return new Intent(RuntimeEnvironment.getApplication(), FinalTestActivity.class)
                .putExtra("flag", flag).putExtra("num_of_question", count);
    }

    /** The stored options of the question in the given row. */
    private static List<QuestionOptions> options(int position) {
        // Takes the id of the question at that index of the stored list, taken to share the row
        // order, and loads that question's options.
        int id = FinalTestActivity.dataDao.questionList().get(position).getId();
        return FinalTestActivity.dataDao.getResultOptionList(id);
    }

    /** Taps the row's correct option, or its first wrong one; returns the option index. */
    private static int answer(FinalTestActivity test, int position, boolean right) {
        List<QuestionOptions> options = options(position);
        int index = 0;
        while ((options.get(index).getCorrect() == 1) != right) index++;
        row(list(test, R.id.questionRV), position).findViewById(OPTIONS[index]).performClick();
        // Idling runs the work queued by the click, so the counters and the stored selection are
        // updated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return index;
    }

    private static String plain(QuestionOptions option) {
        // Strips the p tags so the option text matches what the review rows show.
        return option.getOption_text().replace("<p>", "").replace("</p>", "");
    }
}
