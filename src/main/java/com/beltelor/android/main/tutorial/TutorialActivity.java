/*
 * Hosts the tutorial section: it loads a banner ad and, on first creation only, puts
 * TutorialHomeFragment into R.id.rootLayout. pushFragment is the single place where this activity
 * swaps the content of that container.
 */
package com.beltelor.android.main.tutorial;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltelor.android.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class TutorialActivity extends AppCompatActivity {

   private static final String TAG = "TutorialActivity";

   private AdView mAdView;




   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_tutorial);
      // The banner view comes from activity_tutorial, so this runs after setContentView.
      mAdView = findViewById(R.id.ad_view);

      // Create an ad request.
      AdRequest adRequest = new AdRequest.Builder()
              .build();

      // Start loading the ad in the background.
      mAdView.loadAd(adRequest);

      // Only on the first start: a recreated activity keeps the fragment that it restored.
      if (savedInstanceState == null) {
         TutorialHomeFragment homeFragment = new TutorialHomeFragment();
         pushFragment(homeFragment);
      }


   }


   /**
    * This ignores null and replaces whatever sits in R.id.rootLayout without adding to the back
    * stack, so back leaves the activity instead of restoring the previous fragment.
    */
   public void pushFragment(Fragment fragment) {
      if(fragment==null)
         return;

      FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
      if(fragmentTransaction!=null){
         fragmentTransaction.replace(R.id.rootLayout, fragment);
         fragmentTransaction.commit();
      }
   }



}
