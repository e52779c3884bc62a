/*
 * Shows the videos of one YouTube channel in a two-column grid. The integer extra "flag" chooses
 * the channel. getData then calls getAllVideos through YoutubeApiClient and turns each returned
 * item into a Tutorial (title, video id, default thumbnail URL). TutorialVideoAdapter displays the
 * resulting list. Both the toolbar navigation icon and back close the activity.
 */
package com.beltelor.android.main.tutorial;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.tutorial.TutorialVideoAdapter;
import com.beltelor.android.models.Tutorial;
import com.beltelor.android.models.Youtube.Items;
import com.beltelor.android.models.Youtube.YoutubeResponse;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.YoutubeApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TutorialListActivity extends AppCompatActivity {

   private static final String TAG = "TutorialListActivity";

   /**
    * This is sent as the first argument of every getAllVideos request.
    */
   private static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
   /**
    * These channel ids are chosen by flag values 1 to 4 in initWidget.
    */
   private static final String CHANNEL_BENGALI_GRAMMAR = "UCKHKzARi8MLd3omK3m9_9JA";
   private static final String CHANNEL_MATH = "UCSq_04pI_8afKVSx9AvLgWw";
   private static final String ENGLISH_GRAMMAR = "UCnvZvbkoCtxrBRN7vwf-jKw";
   private static final String GENERAL_SCIENCE = "UCYX4BGebMcxtaGg-s6vGWMw";


   /**
    * The initialiser makes the list non-null. Items are only ever appended to it, never cleared.
    */
   private List<Tutorial> tutorialList = new ArrayList<>();
   private RecyclerView tutorialsRV;
   private ProgressBar progressBar;
   private Toolbar toolbar;
   /**
    * The value comes from the "flag" extra and defaults to 0 when the extra is absent.
    */
   private int flag;

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_tutorial_list);

      flag = getIntent().getIntExtra("flag", 0);

      setUpToolbar();

      initWidget();




   }

   private void initWidget() {
      tutorialsRV = findViewById(R.id.tutorialsRV);
      tutorialsRV.setLayoutManager(new GridLayoutManager(this, 2));
      progressBar = findViewById(R.id.progressBar);
      progressBar.setVisibility(View.VISIBLE);

      // Flag 1 selects CHANNEL_BENGALI_GRAMMAR and 4 selects GENERAL_SCIENCE. Flag 0 or any other
      // value starts no request, so the spinner stays visible.
      if (flag == 1) {
         getData(CHANNEL_BENGALI_GRAMMAR);
      }
      else if (flag == 2)
      {
         getData(CHANNEL_MATH);
      }
      else if (flag == 3)
      {
         getData(ENGLISH_GRAMMAR);
      }
      else if (flag == 4)
      {
         getData(GENERAL_SCIENCE);
      }

   }

   private void getData(String channel) {
      ApiInterface retrofitInterface = YoutubeApiClient.getClient().create(ApiInterface.class);
      // The channel is sent with the fixed values "snippet", "date" and 50; what each one controls
      // is set by the parameters of ApiInterface.getAllVideos.
      retrofitInterface.getAllVideos(API_KEY, channel,"snippet", "date", 50 ).enqueue(new Callback<YoutubeResponse>() {
         @Override
         public void onResponse(Call<YoutubeResponse> call, Response<YoutubeResponse> response) {
            // Log only the status code; the request URL carries the API key
            Log.d(TAG, "onResponse: " + response.code());
            if(response.isSuccessful()){

               progressBar.setVisibility(View.GONE);
               Log.d(TAG, "onResponse: " + response.body());
               Log.d(TAG, "onResponse: " + response.body().toString());


               YoutubeResponse youtubeResponse = response.body();

               // An empty item list only shows a toast. The loop below then runs zero times, so no
               // adapter is set.
               if (youtubeResponse.getItems().size() > 0) {

               } else {
                  progressBar.setVisibility(View.GONE);
                  Toast.makeText(TutorialListActivity.this, "No videos found", Toast.LENGTH_SHORT).show();
               }

               for (int i = 0; i < youtubeResponse.getItems().size(); i++) {
                  Items items = youtubeResponse.getItems().get(i);

                  // The title, video id and default thumbnail URL are read through nested getters.
                  // A null at any step throws inside the callback.
                  Tutorial tutorial = new Tutorial(
                          items.getSnippet().getTitle(),
                          items.getId().getVideoId(),
                          items.getSnippet().getThumbnails().getaDefault().getUrl()
                  );

                  tutorialList.add(tutorial);

                  if(tutorialList != null){
                     // A new adapter is built after each append, so the last one holds every item.
                     // For example, 50 items produce 50 adapter swaps.
                     TutorialVideoAdapter adapter = new TutorialVideoAdapter(tutorialList,getApplicationContext());
                     tutorialsRV.setAdapter(adapter);
                     progressBar.setVisibility(View.GONE);
                  }
               }

            }
         }

         @Override
         public void onFailure(Call<YoutubeResponse> call, Throwable t) {
            // On failure the spinner hides and the message is logged; the user sees an empty grid.
            progressBar.setVisibility(View.GONE);
            Log.d(TAG, "onFailure: " + t.getMessage());
         }
      });
   }



   private void setUpToolbar() {
      toolbar = findViewById(R.id.toolbar);
      toolbar.setTitle("বিষয় ভিত্তিক টিউটোরিয়াল");
      setSupportActionBar(toolbar);
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setDisplayShowHomeEnabled(true);

      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
            // The toolbar navigation icon ends the activity and returns to whatever screen started
            // it.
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
