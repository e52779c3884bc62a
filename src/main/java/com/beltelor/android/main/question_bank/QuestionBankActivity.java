/*
 * Hosts the question bank screens by swapping fragments into R.id.rootLayout. An integer flag
 * extra chooses the first screen: 101 opens BcsCategoryFragment, and 102 to 105 open YearFragment
 * with ids read from extras and a mode string. Any other value, including a missing flag, opens
 * QuestionBankHomeFragment. The choice runs only on first creation, while a banner ad is requested
 * every time.
 */
package com.beltelor.android.main.question_bank;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.question_bank.QuestionBankCategoryAdapter;
import com.beltelor.android.models.Category;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class QuestionBankActivity extends AppCompatActivity {
    private static final String TAG = "QuestionBankActivity";
    private Toolbar toolbar;
    private AdView mAdView;
    private ProgressBar progressBar;
    private int flag;
    private String destination;
    private RecyclerView categoryRV;
    /**
     * Ids read from extras for the chosen flag. A branch that does not read one leaves it at the
     * field default of 0, and that 0 is passed on to YearFragment.
     */
    private int category_id;
    private int course_id;
    private int subcourse_id;
    private int chapter_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_bank);

        // The ad loads before the early return, so a recreated activity requests it again.
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        flag = getIntent().getIntExtra("flag",0);
        destination = getIntent().getStringExtra("destination");
        // A recreated activity keeps the fragment that it restored.
        if (savedInstanceState != null) return;

        if (flag == 101){
            BcsCategoryFragment fragment = new BcsCategoryFragment();
            pushFragment(fragment);
        }else if (flag == 102) {
            // Extras default to 0, which the check below treats as missing. If either id is 0, no
            // fragment is pushed and rootLayout stays as the layout defines it.
            category_id = getIntent().getIntExtra("category_id", 0);
            course_id = getIntent().getIntExtra("course_id", 0);
            Log.d(TAG, "onCreate102: " + category_id + " " + course_id);

            if (category_id != 0 && course_id != 0) {
                // Subcourse and chapter are passed as 0 here.
                pushFragment(YearFragment.newInstance(category_id, course_id, 0, 0, "course_adapter"));
            }
        } else if (flag == 103) {
            category_id = getIntent().getIntExtra("category_id", 0);
            course_id = getIntent().getIntExtra("course_id", 0);
            subcourse_id = getIntent().getIntExtra("subcourse_id",0);
            chapter_id = getIntent().getIntExtra("chapter_id", 0);
            Log.d(TAG, "onCreate103: " + category_id + " | " + course_id + " | " + subcourse_id + " | " + chapter_id);

            // category_id is read but not required in this branch; the other three ids must all be
            // non-zero.
            if (course_id != 0 && subcourse_id != 0 && chapter_id != 0) {
                pushFragment(YearFragment.newInstance(category_id, course_id,subcourse_id, chapter_id, "chapter_adapter"));
            }

        } else if (flag == 104) {
            // Only course and chapter are read, so category_id and subcourse_id go to YearFragment
            // as 0.
            course_id = getIntent().getIntExtra("course_id", 0);
            chapter_id = getIntent().getIntExtra("chapter_id", 0);
            Log.d(TAG, "onCreate104: " + category_id + " | " + course_id + " | " + subcourse_id  + " | " + chapter_id);

            if (course_id != 0 && chapter_id != 0) {
                pushFragment(YearFragment.newInstance(category_id, course_id,subcourse_id, chapter_id, "without_sub"));
            }

        } else if (flag == 105) {
            category_id = getIntent().getIntExtra("category_id", 0);
            course_id = getIntent().getIntExtra("course_id", 0);
            Log.d(TAG, "onCreate105: " + category_id + " | " + course_id);

            if (category_id != 0 && course_id != 0) {
                // subcourse_id and chapter_id are not read in this branch and are passed as 0.
                pushFragment(YearFragment.newInstance(category_id, course_id,subcourse_id, chapter_id, "year_wise"));
            }
        } else {
            pushFragment(new QuestionBankHomeFragment());
        }
    }

    private void getData() {
        Retrofit retrofit = RetrofitApiClient.getClient();
        ApiInterface requestInterface = retrofit.create(ApiInterface.class);
        Call<List<Category>> call = requestInterface.getCategory();
        call.enqueue(new Callback<List<Category>>() {
            @Override
            public void onResponse(Call<List<Category>> call, Response<List<Category>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    List<Category> categoryList = response.body();
                    QuestionBankCategoryAdapter categoryAdapter = new QuestionBankCategoryAdapter(categoryList, getApplicationContext());
                    categoryRV.setAdapter(categoryAdapter);
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<List<Category>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


    /**
     * Replaces whatever fragment occupies rootLayout; a null fragment is ignored. The transaction
     * is not added to the back stack, so the back key does not return to the replaced fragment.
     */
    public void pushFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();

        if (fragmentTransaction != null) {
            fragmentTransaction.replace(R.id.rootLayout, fragment);
            fragmentTransaction.commit();
        }
    }
}
