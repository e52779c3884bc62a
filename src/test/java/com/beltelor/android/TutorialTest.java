/*
 * Robolectric tests of the tutorial screens, driven through helpers inherited from AppTest. The
 * first test walks from the course list to one course's video list and then into the player. It
 * also checks that the player's web view is gone once the activity is destroyed. The second test
 * opens the video list with a flag whose course has no channel, and expects it never to fill or
 * report an error.
 */
package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.main.tutorial.TutorialActivity;
import com.beltelor.android.main.tutorial.TutorialHomeFragment;
import com.beltelor.android.main.tutorial.TutorialListActivity;
import com.beltelor.android.main.tutorial.VideoActivity;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class TutorialTest extends AppTest {
    /**
     * Expected title of the course at position 1, the row whose tap must open the video list with
     * flag 2.
     */
    private static final String ENGLISH_SSC = "ইংরেজি (এস.এস.সি)";

    @Test
    public void courseOpensItsChannelVideosAndAVideoOpensThePlayer() {
        TutorialActivity home = start(TutorialActivity.class, new Intent());
        assertTrue(shown(home) instanceof TutorialHomeFragment);
        RecyclerView courses = list(home, R.id.listRV);
        // Seven courses, so position 6 checked below is the last row.
        assertEquals(7, courses.getAdapter().getItemCount());
        assertEquals(ENGLISH_SSC, text(row(courses, 1), R.id.courseTitle));
        assertEquals("বিগত বছরের প্রশ্ন (এস.এস.সি)", text(row(courses, 6), R.id.courseTitle));

        tap(courses, 1);
        // Peeking leaves the intent queued, so the next(...) call below can still start the video
        // list from it.
        Intent opened = shadowOf(home).peekNextStartedActivity();
        // The default of -1 makes a missing extra fail here rather than match by accident.
        assertEquals(2, opened.getIntExtra("flag", -1));
        TutorialListActivity videos = next(home, TutorialListActivity.class);
        RecyclerView rv = list(videos, R.id.tutorialsRV);
        assertEquals(2, rv.getAdapter().getItemCount());
        // only the channel's videos, newest first
        assertEquals("গণিত: শতকরা", text(row(rv, 0), R.id.title));
        assertEquals("গণিত: ভগ্নাংশ", text(row(rv, 1), R.id.title));
        assertNotNull(row(rv, 0).findViewById(R.id.thumb));
        // A hidden progress bar marks a finished load, in contrast to the second test where it
        // stays visible.
        assertEquals(View.GONE, videos.findViewById(R.id.progressBar).getVisibility());

        tap(rv, 0);
        // The video adapter starts the player from the application context.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertNotNull("no activity started", play);
        assertEquals("ma2", play.getStringExtra("video_id"));
        assertEquals("গণিত: শতকরা", play.getStringExtra("title"));
        // setup() runs the activity through create, start and resume, so the player view is built
        // before the checks.
        ActivityController<VideoActivity> video = Robolectric.buildActivity(VideoActivity.class, play).setup();
        VideoActivity player = video.get();
        assertFalse(player.isFinishing());
        assertEquals("ma2", player.getIntent().getStringExtra("video_id"));
        // The view is kept so its tree can still be searched after the activity is destroyed
        // below.
        View view = player.findViewById(R.id.youtube_player_view);
        assertTrue(view instanceof YouTubePlayerView);
        assertTrue(hasWebView(view));
        video.pause().stop().destroy();
        // The kept view must no longer hold a WebView anywhere beneath it once the lifecycle has
        // run to destroy.
        assertFalse("the player's web view outlives the screen", hasWebView(view));
    }

    /**
     * Depth-first search that stops at the first WebView found; a plain leaf view ends its branch
     * with false.
     */
    private static boolean hasWebView(View view) {
        if (view instanceof WebView) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasWebView(((ViewGroup) view).getChildAt(i))) return true;
            }
        }
        return false;
    }

    @Test
    public void courseWithoutChannelLoadsNothing() {
        TutorialListActivity videos = start(TutorialListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TutorialListActivity.class).putExtra("flag", 5));
        // Gives any pending request time to return before the checks, so a null adapter means
        // nothing was loaded.
        settle(); // a stray request would be back by now
        RecyclerView rv = videos.findViewById(R.id.tutorialsRV);
        assertNull(rv.getAdapter());
        assertEquals(View.VISIBLE, videos.findViewById(R.id.progressBar).getVisibility());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(videos.isFinishing());
    }
}
