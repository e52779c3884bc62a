/*
 * Loads a set of practice questions from the server and lists them vertically through
 * QuestionAdapter, alongside a banner ad. onCreate loads the ad, binds the views, reads the launch
 * extras into fields, then builds and sends one of nine requests, so getIntentData must run before
 * getQuestions. The from extra picks which ids are sent: category and course; category, course and
 * chapter; or course, subcourse and chapter. flag picks the whole set, a random count or a
 * start-to-end range. An empty result hides the list and shows the error text and a short toast.
 */
package com.beltelor.android.main.exercise;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.exercise.QuestionAdapter;
import com.beltelor.android.models.Questions;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Practice list started by ExerciseDialog. The from extra picks the endpoint family and the flag
 * extra picks all (1), random (2) or a numbered range (3).
 */
public class QuestionPractiseActivity extends AppCompatActivity {
    /**
     * Kept to 23 characters, the tag length Android's Log accepts on API levels below 26.
     */
    private static final String TAG = "QuestionPractiseActivit";
    private RecyclerView allQuestionRV;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView errorText;
    private AdView mAdView;
    /**
     * Each id defaults to 0 when its extra is missing, and which ids are sent depends on from.
     */
    private int category_id, course_id, chapter_id, subcourse_id;
    /**
     * numberOfQuestion is used only when flag is 2, and start_limit and end_limit only when flag
     * is 3.
     */
    private int flag, numberOfQuestion, start_limit, end_limit;
    private String from;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_q_practise);
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad loads on its own, independent of the question request.
        mAdView.loadAd(adRequest);
        initWidget();
        // Must come before getQuestions, which reads from, flag and the ids.
        getIntentData();
        getQuestions();
    }

    private void initWidget() {
        setToolbar();
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        allQuestionRV = findViewById(R.id.allQuestionRV);
        allQuestionRV.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("সকল প্রশ্ন");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Up closes this activity and returns to the screen that started it.
                finish();
            }
        });
    }

    private void getIntentData() {
        category_id = getIntent().getIntExtra("category_id", 0);
        course_id = getIntent().getIntExtra("course_id", 0);
        chapter_id = getIntent().getIntExtra("chapter_id", 0);
        subcourse_id = getIntent().getIntExtra("subcourse_id", 0);
        flag = getIntent().getIntExtra("flag", 0);
        numberOfQuestion = getIntent().getIntExtra("numberOfQuestion", 0);
        start_limit = getIntent().getIntExtra("start_limit", 0);
        end_limit = getIntent().getIntExtra("end_limit", 0);
        // getStringExtra gives null when the extra is absent, and getQuestions calls equals on
        // from, so the extra must be present.
        from = getIntent().getStringExtra("from");
    }

    /**
     * ExerciseDialog always sends one of the three from values and flag 1, 2 or 3; the last
     * branch of each choice covers "all" and flag 1.
     */
    private void getQuestions() {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<Questions>> call;
        // cat_and_course leaves chapter_id and subcourse_id unused. Example: flag 2 with category
        // 1, course 5 and numberOfQuestion 20 calls getRandomQuestion(1, 5, 20).
        if (from.equals("cat_and_course")) {
            if (flag == 2) {
                call = apiInterface.getRandomQuestion(category_id, course_id, numberOfQuestion);
            } else if (flag == 3) {
                call = apiInterface.getCustomQuestion(category_id, course_id, start_limit, end_limit);
            } else {
                // Any flag other than 2 or 3, including the default 0, fetches the whole set.
                call = apiInterface.getAllQuestionFromCourse(category_id, course_id);
            }
        } else if (from.equals("course_adapter")) {
            // course_adapter adds chapter_id to the request but still leaves subcourse_id unused.
            if (flag == 2) {
                call = apiInterface.getRandomQuestionChapterWise(category_id, course_id, chapter_id, numberOfQuestion);
            } else if (flag == 3) {
                // Example: flag 3 with start_limit 11 and end_limit 20 requests that numbered
                // range within the chapter.
                call = apiInterface.getCustomQuestionChapterWise(category_id, course_id, chapter_id, start_limit, end_limit);
            } else {
                call = apiInterface.getQuestionChapterWise(category_id, course_id, chapter_id);
            }
        } else {
            // Any other from value, including "all", sends course, subcourse and chapter and does
            // not send category_id.
            if (flag == 2) {
                call = apiInterface.getRandomByCourseSubcourseChapter(course_id, subcourse_id, chapter_id, numberOfQuestion);
            } else if (flag == 3) {
                call = apiInterface.getCustomByCourseSubcourseChapter(course_id, subcourse_id, chapter_id, start_limit, end_limit);
            } else {
                call = apiInterface.getQuestionByCourseSubcourseChapter(course_id, subcourse_id, chapter_id);
            }
        }

        call.enqueue(new Callback<List<Questions>>() {
            @Override
            public void onResponse(Call<List<Questions>> call, Response<List<Questions>> response) {
                // A non-2xx status leaves the spinner visible and nothing listed.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.body().size() > 0) {
                        QuestionAdapter adapter = new QuestionAdapter(response.body(), QuestionPractiseActivity.this);
                        allQuestionRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // The list is hidden so the error text takes its place, and the toast adds
                        // a short message on top.
                        allQuestionRV.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(QuestionPractiseActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Questions>> call, Throwable t) {
                // Failure hides only the spinner and logs the message, with no error text or
                // toast.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
