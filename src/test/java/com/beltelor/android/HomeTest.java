/*
 * Opens the home screen and checks that the news list has three entries and that the second entry
 * opens its detail screen, whose up arrow leads back to MainActivity. It then taps each home
 * button and expects the matching activity or, for the model test, the dialog fragment tagged
 * "model test dialog".
 */
package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.beltelor.android.main.exercise.ExerciseActivity;
import com.beltelor.android.main.news.NewsActivity;
import com.beltelor.android.main.question_bank.QuestionBankActivity;
import com.beltelor.android.main.tutorial.TutorialActivity;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Test
    public void homeShowsNewsAndOpensEveryArea() {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView news = main.findViewById(R.id.newsList);
        // The news adapter may be set after the view exists, so the count is read only once the
        // adapter is present.
        waitFor(() -> news.getAdapter() != null);
        assertEquals(3, news.getAdapter().getCount());
        assertEquals("মডেল টেস্ট", news.getAdapter().getItem(1));

        shadowOf(news).performItemClick(1);
        NewsActivity item = next(main, NewsActivity.class);
        assertEquals("মডেল টেস্ট", text(item, R.id.title));
        assertEquals("প্রতি শুক্রবার বি.সি.এস মডেল টেস্ট হবে।", text(item, R.id.description));
        up(item);
        // Up from the news item must start MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(item).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.btnExercise).performClick();
        next(main, ExerciseActivity.class);
        main.findViewById(R.id.btnQuestionBank).performClick();
        next(main, QuestionBankActivity.class);
        main.findViewById(R.id.btnTutorial).performClick();
        next(main, TutorialActivity.class);
        main.findViewById(R.id.btnModelTest).performClick();
        // Committing the pending transactions makes the dialog fragment visible to
        // findFragmentByTag.
        main.getSupportFragmentManager().executePendingTransactions();
        assertNotNull(main.getSupportFragmentManager().findFragmentByTag("model test dialog"));
    }
}
