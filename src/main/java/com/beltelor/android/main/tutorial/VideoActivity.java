/*
 * Plays a single YouTube video through the library's YouTubePlayerView. The video id and a title
 * come from the intent extras "video_id" and "title". The player view is registered as a lifecycle
 * observer. Once the player reports ready, it loads the video from the start, or shows a toast
 * when no id was passed.
 */
package com.beltelor.android.main.tutorial;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltelor.android.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public class VideoActivity extends AppCompatActivity {

   private static final String TAG = "VideoActivity";


   private Toolbar toolbar;
   private YouTubePlayerView youtube_player_view;
   private String video_id, title;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_video);

      initWidget();


   }

   private void initWidget() {
      setUpToolbar();



      // The extras are read before the listener is attached, because onReady reads video_id.
      video_id = getIntent().getStringExtra("video_id");
      title = getIntent().getStringExtra("title");


      youtube_player_view = findViewById(R.id.youtube_player_view);
      // The view pauses with the screen and releases its web view when the screen is destroyed.
      getLifecycle().addObserver(youtube_player_view);
      // The video loads inside onReady, after the player has finished initialising, rather than
      // directly in onCreate.
      youtube_player_view.addYouTubePlayerListener(new AbstractYouTubePlayerListener() {
         @Override
         public void onReady(YouTubePlayer youTubePlayer) {
            if(video_id == null){
               Toast.makeText(VideoActivity.this, "Can't play the video!", Toast.LENGTH_SHORT).show();
            } else {
               // The 0 is the start time in seconds, so playback begins at the beginning of the
               // video.
               youTubePlayer.loadVideo(video_id, 0);
            }


         }
      });


   }

   private void setUpToolbar() {
      toolbar = findViewById(R.id.toolbar);
      toolbar.setTitle("ভিডিও টিউটোরিয়াল");
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The toolbar navigation icon closes the player screen; the lifecycle observer then
            // releases the player view.
            finish();
         }
      });
   }

   @Override
   public void onBackPressed() {
      super.onBackPressed();
      finish();
   }


}
