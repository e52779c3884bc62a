/*
 * Builds the exercise screen: onCreate sets the layout, then opens ExerciseHomeFragment through
 * pushFragment, which swaps each screen into R.id.rootLayout.
 */
package com.beltelor.android.main.exercise;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.beltelor.android.R;

/**
 * Hosts the exercise screens in R.id.rootLayout, starting with the category list.
 */
public class ExerciseActivity extends AppCompatActivity {

    private static final String TAG = "ExerciseActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        pushFragment(new ExerciseHomeFragment());
    }

    public void pushFragment(Fragment fragment) {
        // A null fragment is ignored, leaving the current screen in place.
        if (fragment == null)
            return;

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (fragmentTransaction != null) {
            // Replacing without addToBackStack removes the old screen, so Back will not return to
            // it.
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();
        }
    }
}
