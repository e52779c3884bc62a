/*
 * Walks the question bank. QuestionBankActivity swaps category, course, subcourse, chapter, year
 * and BCS exam fragments into one container, and a year or an exam opens RQPractiseActivity with
 * its questions. The practice screen's up arrow starts QuestionBankActivity again with a flag
 * extra that picks the list to reopen, plus the ids needed to reload it: 101 for the BCS exam list
 * and 102 to 105 for the year lists. go and year chain the steps, each waiting for the next
 * fragment or activity, while question and answer read the first practice row.
 */
package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.main.question_bank.BcsCategoryFragment;
import com.beltelor.android.main.question_bank.QuestionBankActivity;
import com.beltelor.android.main.question_bank.RQChapterFragment;
import com.beltelor.android.main.question_bank.RQCourseFragment;
import com.beltelor.android.main.question_bank.RQPractiseActivity;
import com.beltelor.android.main.question_bank.RQSubcourseFragment;
import com.beltelor.android.main.question_bank.YearFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class QuestionBankTest extends AppTest {
    private static final String NO_QUESTIONS = "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf";

    @Test
    public void subcourseChapterYearShowsQuestionsAndUpReopensYears() {
        QuestionBankActivity qb = start(QuestionBankActivity.class, new Intent());
        RecyclerView categories = list(qb, R.id.categoryRV);
        // Three categories, with SSC at position 1. The loop checks that no row carries the
        // excluded title.
        assertEquals(3, categories.getAdapter().getItemCount());
        assertEquals("এস.এস.সি", text(row(categories, 1), R.id.categoryTitle));
        for (int i = 0; i < 3; i++) assertFalse(text(row(categories, i), R.id.categoryTitle).equals("সাধারণ"));

        // The path is SSC, then course 0, subcourse 0, chapter 0 and year 0. Each level's list has
        // its own RecyclerView id.
        go(qb, R.id.categoryRV, 1, RQCourseFragment.class);
        go(qb, R.id.listRV, 0, RQSubcourseFragment.class);
        go(qb, R.id.subjectiveRV, 0, RQChapterFragment.class);
        go(qb, R.id.ChapterRV, 0, YearFragment.class);
        RQPractiseActivity practise = year(qb, 0);
        RecyclerView questions = list(practise, R.id.allQuestionRV);
        assertEquals(1, questions.getAdapter().getItemCount());
        assertTrue(question(questions).contains("অনুপমের বয়স"));
        // The answer button checks option1, the correct one for this question.
        assertEquals(R.id.option1, answer(practise));

        Intent up = upIntent(practise);
        // Flag 103 reopens the year list of a subcourse chapter, which holds three years.
        assertEquals(103, up.getIntExtra("flag", 0));
        QuestionBankActivity back = next(practise, QuestionBankActivity.class);
        waitFor(() -> shown(back) instanceof YearFragment);
        assertEquals(3, list(back, R.id.yearRV).getAdapter().getItemCount());
    }

    @Test
    public void otherCourseBranchesLoadTheirQuestionsAndUpKeepsTheIds() {
        // course position in SSC, whether a chapter list comes first, up flag, question, correct option
        Object[][] cases = {
                {3, false, 105, "সোনার তরী", R.id.option4},
                {1, true, 104, "'Man'", R.id.option2},
                {2, false, 102, "৫ × ৬", R.id.option3},
        };
        // Course 3 goes straight to the years with flag 105, course 1 shows chapters first with
        // flag 104, and course 2 goes straight to the years with flag 102.
        for (Object[] c : cases) {
            QuestionBankActivity qb = start(QuestionBankActivity.class, new Intent());
            go(qb, R.id.categoryRV, 1, RQCourseFragment.class);
            if ((Boolean) c[1]) {
                go(qb, R.id.listRV, (Integer) c[0], RQChapterFragment.class);
                go(qb, R.id.ChapterRV, 0, YearFragment.class);
            } else {
                go(qb, R.id.listRV, (Integer) c[0], YearFragment.class);
            }
            RQPractiseActivity practise = year(qb, 0);
            RecyclerView questions = list(practise, R.id.allQuestionRV);
            assertEquals(1, questions.getAdapter().getItemCount());
            assertTrue(question(questions).contains((String) c[3]));
            assertEquals(c[4], answer(practise));

            assertEquals(c[2], upIntent(practise).getIntExtra("flag", 0));
            QuestionBankActivity back = next(practise, QuestionBankActivity.class);
            waitFor(() -> shown(back) instanceof YearFragment);
            // the reopened years must lead to the same questions, so the ids made the round trip
            RQPractiseActivity again = year(back, 0);
            assertTrue(question(list(again, R.id.allQuestionRV)).contains((String) c[3]));
        }

        // The first course listed under category 2 must not have a title containing that word.
        QuestionBankActivity qb = start(QuestionBankActivity.class, new Intent());
        go(qb, R.id.categoryRV, 2, RQCourseFragment.class);
        assertFalse(text(row(list(qb, R.id.listRV), 0), R.id.courseTitle).contains("মেডিকেল"));
    }

    @Test
    public void bcsExamShowsItsQuestionsAndUpReturnsToExamList() {
        QuestionBankActivity qb = start(QuestionBankActivity.class, new Intent());
        // Category 0 leads to the BCS exam list, which holds two exams.
        go(qb, R.id.categoryRV, 0, BcsCategoryFragment.class);
        RecyclerView exams = list(qb, R.id.listRV);
        assertEquals(2, exams.getAdapter().getItemCount());
        tap(exams, 0);
        RQPractiseActivity practise = next(qb, RQPractiseActivity.class);
        assertEquals(2, list(practise, R.id.allQuestionRV).getAdapter().getItemCount());
        // The toolbar title is the first exam's name.
        assertEquals("৪০তম বি.সি.এস", ((Toolbar) practise.findViewById(R.id.toolbar)).getTitle().toString());

        // Flag 101 reopens the exam list, which still shows the second exam at row 1.
        assertEquals(101, upIntent(practise).getIntExtra("flag", 0));
        QuestionBankActivity back = next(practise, QuestionBankActivity.class);
        waitFor(() -> shown(back) instanceof BcsCategoryFragment);
        assertEquals("৪১তম বি.সি.এস", text(row(list(back, R.id.listRV), 1), R.id.bcs_cat_title));
    }

    @Test
    public void subcourseScreenSurvivesStopAndRecreationAndShowsAFailedLoad() {
        ActivityController<QuestionBankActivity> controller = Robolectric.buildActivity(QuestionBankActivity.class).setup();
        QuestionBankActivity qb = controller.get();
        go(qb, R.id.categoryRV, 1, RQCourseFragment.class);
        // The row is clicked with performClick rather than tap, then the activity is paused and
        // stopped, so the subcourse fragment has to arrive while the activity is stopped. The
        // recreate afterwards checks that the fragment is restored.
        row(list(qb, R.id.listRV), 0).performClick();
        controller.pause().stop();
        waitFor(() -> shown(qb) instanceof RQSubcourseFragment);
        controller.start().resume();
        QuestionBankActivity recreated = controller.recreate().get();
        assertTrue(shown(recreated) instanceof RQSubcourseFragment);

        // With outage(-1) set, pushing a new subcourse fragment with arguments 3 and 1 must end
        // with its error text shown and its progress bar gone.
        server.outage(-1);
        recreated.pushFragment(RQSubcourseFragment.newInstance(3, 1));
        waitFor(() -> shown(recreated) instanceof RQSubcourseFragment && shown(recreated).getView() != null
                && shown(recreated).getView().findViewById(R.id.errorText).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, shown(recreated).getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void yearWithoutQuestionsShowsErrorAndToast() {
        // the up intents of the three year loaders: by category+course, by subcourse chapter, by chapter only
        Intent[] screens = {
                new Intent().putExtra("flag", 102).putExtra("category_id", 3).putExtra("course_id", 3),
                new Intent().putExtra("flag", 103).putExtra("course_id", 1).putExtra("subcourse_id", 1).putExtra("chapter_id", 1),
                new Intent().putExtra("flag", 104).putExtra("course_id", 2).putExtra("chapter_id", 5),
        };
        // Each screen starts QuestionBankActivity straight from an up intent and taps the year at
        // position 2. It expects the error text, a hidden list and one more toast each time, so
        // after screen i the toast count is i + 1.
        for (int i = 0; i < screens.length; i++) {
            QuestionBankActivity qb = start(QuestionBankActivity.class, screens[i]);
            RQPractiseActivity practise = year(qb, 2);
            View error = practise.findViewById(R.id.errorText);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, practise.findViewById(R.id.allQuestionRV).getVisibility());
            assertEquals(i + 1, ShadowToast.shownToastCount());
            assertEquals(NO_QUESTIONS, ShadowToast.getTextOfLatestToast());
        }
    }

    /** Taps row pos of list listId and waits until a fragment of type next fills rootLayout. */
    private static void go(QuestionBankActivity a, int listId, int pos, Class<? extends Fragment> next) {
        tap(list(a, listId), pos);
        waitFor(() -> next.isInstance(shown(a)));
    }

    private static RQPractiseActivity year(QuestionBankActivity a, int pos) {
        tap(list(a, R.id.yearRV), pos);
        return next(a, RQPractiseActivity.class);
    }

    /**
     * The question is rendered in a WebView, so its text is read from the data last passed to
     * loadDataWithBaseURL through the Robolectric shadow.
     */
    private static String question(RecyclerView questions) {
        WebView title = row(questions, 0).findViewById(R.id.questionTitle);
        return shadowOf(title).getLastLoadDataWithBaseURL().data;
    }

    /** Taps the first answer button; returns the option checked once the list has rebound. */
    private static int answer(RQPractiseActivity p) {
        row(list(p, R.id.allQuestionRV), 0).findViewById(R.id.questionAns).performClick();
        // The row is fetched again after the click rather than reusing the row that was clicked.
        RadioGroup group = row(list(p, R.id.allQuestionRV), 0).findViewById(R.id.radioButtonGroup);
        return group.getCheckedRadioButtonId();
    }

    /** Clicks the toolbar's up arrow; returns the intent it started, left for next(). */
    private static Intent upIntent(RQPractiseActivity p) {
        up(p);
        // Unlike getNextStartedActivity, peekNextStartedActivity leaves the intent in the queue.
        return shadowOf(p).peekNextStartedActivity();
    }
}
