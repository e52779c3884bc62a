/*
 * Drives the exercise flow under Robolectric: the category, course, subcourse and chapter lists
 * inside ExerciseActivity, then the dialog tagged "exercise dialog", whose all, random and
 * custom-range modes start QuestionPractiseActivity. Each navigation step waits for its fragment
 * or dialog before the next tap, so the steps must run in order. The private helpers build on each
 * other: courses feeds chapterOneDialog, which ends in dialog, and submit is built from click.
 * Results are checked through the question ids the practice adapter holds, which ids reads by
 * reflection.
 */
package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.adapters.exercise.QuestionAdapter;
import com.beltelor.android.main.exercise.ExerciseActivity;
import com.beltelor.android.main.exercise.ExerciseChapterFragment;
import com.beltelor.android.main.exercise.ExerciseSubcourseFragment;
import com.beltelor.android.main.exercise.QuestionPractiseActivity;
import com.beltelor.android.models.Questions;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.Supplier;

public class ExerciseTest extends AppTest {
    /**
     * Error text the dialog sets on an input layout. The tests expect it for a blank field and
     * also for 99999999999, which is beyond the int range; 51 gets the cap toast instead.
     */
    private static final String EMPTY = "এইখানে ইনপুট দিন";

    @Test
    public void practiseChapterFromHome() {
        MainActivity main = start(MainActivity.class, new Intent());
        main.findViewById(R.id.btnExercise).performClick();
        ExerciseActivity exercise = next(main, ExerciseActivity.class);
        AlertDialog dialog = chapterOneDialog(exercise);
        submit(dialog, R.id.rbAll);
        QuestionPractiseActivity practise = next(exercise, QuestionPractiseActivity.class);
        RecyclerView questions = list(practise, R.id.allQuestionRV);
        // The all mode must bring every question of chapter 1, which is five here.
        assertEquals(5, questions.getAdapter().getItemCount());
        assertEquals("খ) রবীন্দ্রনাথ ঠাকুর", text(row(questions, 0), R.id.option2));
        // a holder that showed question 1's image shows none for question 2, which has none
        QuestionAdapter adapter = (QuestionAdapter) questions.getAdapter();
        // The adapter's own create and bind methods are called directly so that one holder object
        // is bound to two positions in turn, as a recycled row would be.
        QuestionAdapter.MyViewHolder holder = adapter.createViewHolder(questions, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.question_image).getVisibility());
        adapter.bindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.question_image).getVisibility());
        row(questions, 0).findViewById(R.id.questionAns).performClick();
        questions = list(practise, R.id.allQuestionRV); // lays out the rebound rows
        // After the answer click, only option2 of row 0 is checked and option1 stays clear.
        assertTrue(((RadioButton) row(questions, 0).findViewById(R.id.option2)).isChecked());
        assertFalse(((RadioButton) row(questions, 0).findViewById(R.id.option1)).isChecked());
    }

    @Test
    public void courseWithChaptersOnlyListsThemAndCourseWithNeitherOpensDialog() throws Exception {
        // The course at position 1 has chapters but no subcourses, so its tap leads straight to
        // the chapter list, whose two titles are checked.
        ExerciseActivity a = start(ExerciseActivity.class, new Intent());
        tap(courses(a), 1);
        waitFor(() -> shown(a) instanceof ExerciseChapterFragment);
        RecyclerView chapters = list(a, R.id.listRV);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("ব্যাকরণ", text(row(chapters, 0), R.id.chapterTitle));
        assertEquals("শব্দভান্ডার", text(row(chapters, 1), R.id.chapterTitle));
        tap(chapters, 0);
        submit(dialog(a), R.id.rbAll);
        // Chapter 1 of this course must yield question ids 7 to 10, in order.
        assertEquals(Arrays.asList(7, 8, 9, 10), ids(next(a, QuestionPractiseActivity.class)));

        // A fresh activity for the course at position 2. Its tap opens the dialog without
        // replacing the course list, so the shown fragment must still be that list.
        ExerciseActivity b = start(ExerciseActivity.class, new Intent());
        RecyclerView courses = courses(b);
        Fragment courseList = shown(b);
        tap(courses, 2);
        AlertDialog dialog = dialog(b);
        assertEquals(courseList, shown(b));
        click(dialog, R.id.rbCustom);
        // Custom mode sets the range end hint to the question total. That total is 4 for this
        // chapter, matching ids 12 to 15, and it may arrive later, hence the wait.
        waitFor(() -> "4".equals(String.valueOf(layout(dialog, R.id.custom_input_layout2).getHint())));
        submit(dialog, R.id.rbAll);
        assertEquals(Arrays.asList(12, 13, 14, 15), ids(next(b, QuestionPractiseActivity.class)));
    }

    @Test
    public void courseReplyAfterTheScreenStopsStillOpensTheNextStep() {
        for (int course : new int[]{0, 2}) { // 0 has subcourses; 2 has neither, so the dialog follows
            // The row is clicked with performClick rather than tap, so nothing waits before the
            // pause and stop. The reply is therefore handled while the activity is stopped, and
            // the loop still expects the subcourse list for course 0 or the dialog for course 2.
            ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class).setup();
            ExerciseActivity a = controller.get();
            row(courses(a), course).performClick();
            controller.pause().stop();
            waitFor(() -> course == 0 ? shown(a) instanceof ExerciseSubcourseFragment
                    : a.getSupportFragmentManager().findFragmentByTag("exercise dialog") != null);
            // The controller is restarted and resumed so that each pass ends in a running state.
            controller.start().resume();
        }
    }

    @Test
    public void failedTotalLeavesTheRangeHintAndTheDialogWorks() throws Exception {
        ExerciseActivity a = start(ExerciseActivity.class, new Intent());
        tap(courses(a), 1);
        waitFor(() -> shown(a) instanceof ExerciseChapterFragment);
        RecyclerView chapters = list(a, R.id.listRV);
        // The outage is set before the chapter tap, so the request made when the dialog opens
        // fails.
        server.outage(503);
        tap(chapters, 0);
        AlertDialog dialog = dialog(a);
        settle();
        // The end hint keeps its starting text instead of a number.
        assertEquals("শেষ", String.valueOf(layout(dialog, R.id.custom_input_layout2).getHint()));
        // With outage(0), the next requests succeed, and a 1 to 2 range still starts practice with
        // ids 7 and 8, although the hint was never filled.
        server.outage(0);
        type(dialog, R.id.input_question_number_custom1, "1");
        type(dialog, R.id.input_question_number_custom2, "2");
        submit(dialog, R.id.rbCustom);
        assertEquals(Arrays.asList(7, 8), ids(next(a, QuestionPractiseActivity.class)));
    }

    @Test
    public void randomCountIsRequiredAndCappedAtFifty() throws Exception {
        ExerciseActivity a = start(ExerciseActivity.class, new Intent());
        AlertDialog dialog = chapterOneDialog(a);
        // Submitting random mode with a blank count sets EMPTY on the layout and starts nothing.
        submit(dialog, R.id.rbRandom);
        assertEquals(EMPTY, String.valueOf(layout(dialog, R.id.random_input_layout).getError()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // 51 is one over the cap, so it gives the cap toast instead of the field error.
        type(dialog, R.id.input_question_number_random, "51");
        submit(dialog, R.id.rbRandom);
        assertEquals("সর্বোচ্চ সীমা ৫০", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        type(dialog, R.id.input_question_number_random, "99999999999");
        submit(dialog, R.id.rbRandom);
        assertEquals(EMPTY, String.valueOf(layout(dialog, R.id.random_input_layout).getError()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // A count of 3 picks three distinct ids out of chapter 1's 1 to 5. The choice and order
        // may vary, so only the set is checked.
        type(dialog, R.id.input_question_number_random, "3");
        submit(dialog, R.id.rbRandom);
        List<Integer> picked = ids(next(a, QuestionPractiseActivity.class));
        assertEquals(3, new HashSet<>(picked).size());
        assertTrue(Arrays.asList(1, 2, 3, 4, 5).containsAll(picked));

        // 50 passes the cap, but the chapter has only 5 questions, so all five come back.
        type(dialog, R.id.input_question_number_random, "50");
        submit(dialog, R.id.rbRandom);
        assertEquals(5, ids(next(a, QuestionPractiseActivity.class)).size());
    }

    @Test
    public void rangeNeedsBothEndsAndAtMostFiftyQuestions() throws Exception {
        ExerciseActivity a = start(ExerciseActivity.class, new Intent());
        AlertDialog dialog = chapterOneDialog(a);
        click(dialog, R.id.rbCustom);
        TextInputLayout end = layout(dialog, R.id.custom_input_layout2);
        // The end hint becomes 5, the chapter's question total.
        waitFor(() -> "5".equals(String.valueOf(end.getHint())));

        // With only the start filled, the end layout gets EMPTY.
        type(dialog, R.id.input_question_number_custom1, "2");
        submit(dialog, R.id.rbCustom);
        assertEquals(EMPTY, String.valueOf(end.getError()));
        assertNull(shadowOf(a).getNextStartedActivity());

        // An end of 51 is over the limit and gives the range toast.
        type(dialog, R.id.input_question_number_custom1, "1");
        type(dialog, R.id.input_question_number_custom2, "51");
        submit(dialog, R.id.rbCustom);
        assertEquals("সর্বনিন্ম সীমা ১ এবং সর্বোচ্চ সীমা ৫০", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // A start above the end, 4 to 2, is rejected with a second toast. Its text is not checked,
        // only that the toast count reached two.
        type(dialog, R.id.input_question_number_custom1, "4");
        type(dialog, R.id.input_question_number_custom2, "2");
        submit(dialog, R.id.rbCustom);
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(shadowOf(a).getNextStartedActivity());

        // The range is inclusive: 2 to 4 gives ids 2, 3 and 4.
        type(dialog, R.id.input_question_number_custom1, "2");
        type(dialog, R.id.input_question_number_custom2, "4");
        submit(dialog, R.id.rbCustom);
        assertEquals(Arrays.asList(2, 3, 4), ids(next(a, QuestionPractiseActivity.class)));
    }

    /** Taps category 3 on the exercise screen's category list and returns the course list. */
    private static RecyclerView courses(ExerciseActivity a) {
        RecyclerView categories = list(a, R.id.listRV);
        assertEquals(4, categories.getAdapter().getItemCount());
        assertEquals("এস.এস.সি", text(row(categories, 2), R.id.categoryTitle));
        // The current fragment is kept so the wait can tell when the tap has replaced it. The
        // course list reuses the listRV id, so the id alone would not show the change.
        Fragment home = shown(a);
        tap(categories, 2);
        waitFor(() -> shown(a) != home);
        return list(a, R.id.listRV);
    }

    /** Taps category 3 → course 1 → subcourse 1 → chapter 1 and returns the dialog. */
    private static AlertDialog chapterOneDialog(ExerciseActivity a) {
        RecyclerView courses = courses(a);
        assertEquals("বাংলা ", text(row(courses, 0), R.id.courseTitle));
        tap(courses, 0);
        waitFor(() -> shown(a) instanceof ExerciseSubcourseFragment);
        // Every level of the list uses listRV, so the list is looked up again after each fragment
        // change rather than reused.
        tap(list(a, R.id.listRV), 0);
        waitFor(() -> shown(a) instanceof ExerciseChapterFragment);
        RecyclerView chapters = list(a, R.id.listRV);
        assertEquals("গল্প", text(row(chapters, 0), R.id.chapterTitle));
        tap(chapters, 0);
        return dialog(a);
    }

    /**
     * Waits until the tagged DialogFragment exists and getDialog returns non-null, since a
     * DialogFragment has no Dialog until it is shown. The result is then cast to AlertDialog.
     */
    private static AlertDialog dialog(ExerciseActivity a) {
        Supplier<DialogFragment> shown = () ->
                (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("exercise dialog");
        waitFor(() -> shown.get() != null && shown.get().getDialog() != null);
        return (AlertDialog) shown.get().getDialog();
    }

    private static void click(AlertDialog dialog, int id) {
        dialog.findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Taps the mode's radio button, then submit. */
    private static void submit(AlertDialog dialog, int mode) {
        click(dialog, mode);
        click(dialog, R.id.btn_submit);
    }

    /**
     * Text stays in a field across submits, so each later case retypes every field it relies on.
     */
    private static void type(AlertDialog dialog, int id, String value) {
        ((EditText) dialog.findViewById(id)).setText(value);
    }

    private static TextInputLayout layout(AlertDialog dialog, int id) {
        return dialog.findViewById(id);
    }

    /** Ids of the questions the practice list shows, in order. */
    @SuppressWarnings("unchecked")
    private static List<Integer> ids(QuestionPractiseActivity practise) throws Exception {
        RecyclerView rv = list(practise, R.id.allQuestionRV);
        Field field = QuestionAdapter.class.getDeclaredField("questionsList");
        field.setAccessible(true);
        List<Integer> ids = new ArrayList<>();
        for (Questions q : (List<Questions>) field.get(rv.getAdapter())) ids.add(q.getId());
        return ids;
    }
}
