/*
 * Base class for Robolectric tests that run the app's screens against a quiz server started in
 * process. Replies come back on OkHttp threads and are posted to the main looper, so the helpers
 * idle that looper in a loop until a condition holds. After each test, the server is reset with
 * outage(0). The remaining helpers start activities, follow the intent of the last one started,
 * lay out lists so that rows exist, and click rows or the toolbar's up arrow.
 */
package com.beltelor.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import quizserver.QuizServer;

/**
 * Starts the quiz server replacement once and points both API clients at it, unless
 * -Dquiz.api.url names a running one.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static, so all test classes in one JVM share one server. It stays null when quiz.api.url was
     * given from outside.
     */
    protected static QuizServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Starts the server only on the first test class and only when no external URL was given;
        // later classes reuse it.
        if (server == null && System.getProperty("quiz.api.url") == null) {
            server = QuizServer.start(0);
            System.setProperty("quiz.api.url", server.quizUrl());
            System.setProperty("youtube.api.url", server.youtubeUrl());
        }
    }

    @After
    public void serverBack() {
        // Runs after every test, but only when this class started the server.
        if (server != null) server.outage(0);
    }

    /** Runs the main looper until the condition holds: replies arrive on OkHttp's threads. */
    protected static void waitFor(BooleanSupplier condition) {
        // The deadline is ten seconds. Each round idles the main looper once and then checks the
        // condition, so a condition that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // The pause lets OkHttp's threads deliver replies between rounds. An interrupt becomes
            // an unchecked exception.
            try { Thread.sleep(10); } catch (InterruptedException e) { throw new RuntimeException(e); }
        }
    }

    /** Runs the main looper for a second, time enough for a pending reply to come back. */
    protected static void settle() {
        long until = System.currentTimeMillis() + 1000;
        // The condition only becomes true once the second has passed, which is well inside the
        // ten-second limit of waitFor.
        waitFor(() -> System.currentTimeMillis() > until);
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // onCreate has already run when it is returned.
        return controller.setup().get();
    }

    /** The activity the given one started last, created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the next started intent from the shadow, so a second call sees the intent after
        // it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Fails when nothing was started or when the started class differs from the expected type.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName()))
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + intent);
        return start(type, intent);
    }

    /** Waits for the list to hold items, lays it out and returns it. */
    protected static RecyclerView list(Activity activity, int id) {
        // Waits until an adapter holding at least one item is set.
        waitFor(() -> {
            RecyclerView rv = activity.findViewById(id);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        });
        RecyclerView rv = activity.findViewById(id);
        // A 1080 by 20000 pixel layout gives rows their view holders, which row() needs. Rows
        // lying past 20000 pixels get none.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 20000);
        return rv;
    }

    protected static View row(RecyclerView rv, int position) {
        // The position must lie within the area laid out by list(), or there is no view holder to
        // read.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The fragment that fills rootLayout. */
    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    protected static String text(View view, int id) {
        // The view with that id must be a TextView.
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        // Searches the whole window, including the host's toolbar as well as the fragments.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the toolbar's up arrow. */
    protected static void up(Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // Clicks every ImageButton child of the toolbar, and the navigation button is one of them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // Idling runs the work the click posted, such as a fragment commit.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(RecyclerView rv, int position) {
        // The row must already be laid out through list(). Idling afterwards lets the click's
        // posted work finish.
        row(rv, position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
