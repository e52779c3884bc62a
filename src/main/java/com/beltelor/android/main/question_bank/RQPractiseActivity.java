/*
 * Lists past questions vertically, choosing the server query from intent extras, and routes the
 * toolbar's up button back into QuestionBankActivity at a matching screen. onCreate loads a banner
 * ad and sets up the toolbar and widgets, then getIntentData reads the extras and starts one
 * request. Flag 101 loads by bcscat, while flag 102 branches on "from" to load by
 * course/subcourse/chapter/year, by course/chapter/year, or by category/course/year. Each loader
 * hides the progress bar on reply and either shows a RecentQuestionAdapter or, for a null or empty
 * body, hides the list and shows the error text and a toast. toolbarNavigation maps the same flag
 * and from pair to the extras it sends back.
 */
package com.beltelor.android.main.question_bank;

import android.content.Intent;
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
import com.beltelor.android.adapters.question_bank.RecentQuestionAdapter;
import com.beltelor.android.models.RecentQuestions;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RQPractiseActivity extends AppCompatActivity {
    private static final String TAG = "RQPractiseActivity";
    private RecyclerView allQuestionRV;
    /**
     * Intent extras, each defaulting to 0 when absent; which ones are used depends on flag and
     * from.
     */
    private int year, chapter_id, category_id, course_id, subcourse_id;
    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView errorText;
    private String from, bcs_cat_name;
    /**
     * flag selects the mode: 101 loads questions for bcscat and 102 defers to from. Any other
     * value starts no request and leaves the progress bar spinning.
     */
    private int flag, bcscat;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_r_q_practise);
        mAdView = findViewById(R.id.ad_view);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Must run before getIntentData, which retitles the toolbar and starts callbacks that
        // touch progressBar, errorText and allQuestionRV.
        initWidget();
        getIntentData();

    }

    private void initWidget() {
        setToolbar();
        progressBar = findViewById(R.id.progressBar);
        // Stays visible until a loader callback hides it.
        progressBar.setVisibility(View.VISIBLE);
        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        allQuestionRV = findViewById(R.id.allQuestionRV);
        allQuestionRV.setLayoutManager(new LinearLayoutManager(this));
    }

    private void setToolbar() {

        toolbar = findViewById(R.id.toolbar);
        // Default title; flag 101 replaces it with bcs_cat_name once the extras are read.
        toolbar.setTitle("\u09b8\u0995\u09b2 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8(\u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ac\u09cd\u09af\u09be\u0982\u0995)");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The up button builds an explicit route to QuestionBankActivity instead of just finishing
        // this screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toolbarNavigation();
            }
        });

    }

    private void getIntentData() {
        category_id = getIntent().getIntExtra("category_id", 0);
        course_id = getIntent().getIntExtra("course_id", 0);
        subcourse_id = getIntent().getIntExtra("subcourse_id", 0);
        chapter_id = getIntent().getIntExtra("chapter_id", 0);
        bcscat = getIntent().getIntExtra("bcscat", 0);
        year = getIntent().getIntExtra("year", 0);
        flag = getIntent().getIntExtra("flag", 0);
        from = getIntent().getStringExtra("from");
        bcs_cat_name = getIntent().getStringExtra("bcs_cat_name");
        // Example: flag 101 with bcscat 7 sets the title to bcs_cat_name and fetches category 7.
        // from is never read on this path, so that extra is not needed.
        if (flag == 101) {
            toolbar.setTitle(bcs_cat_name);
            getBcsCategoryQuestion(bcscat);
        }

        // Within flag 102, from selects one loader. "course_adapter" and "year_wise" run the same
        // category/course/year query and differ only in where the up button leads.
        if (flag == 102) {

            if (from.equals("chapter_adapter")) {
                getYearWiseQuestion(course_id, subcourse_id, chapter_id, year);
            }

            if (from.equals("course_adapter")) {
                getRQbyCategoryAndCourse(category_id, course_id, year);

            }
            if (from.equals("without_sub")) {
                // The "without_sub" request is built inline. It sends course, chapter and year but
                // no category or subcourse, and its reply is handled like the other loaders.
                ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
                Call<List<RecentQuestions>> call = apiInterface.getRQCourseYear(course_id, chapter_id, year);
                call.enqueue(new Callback<List<RecentQuestions>>() {
                    @Override
                    public void onResponse(Call<List<RecentQuestions>> call, Response<List<RecentQuestions>> response) {
                        progressBar.setVisibility(View.GONE);
                        if (response.isSuccessful()) {
                            // A null body and an empty list are treated alike: the list is hidden
                            // and the error text plus a fixed toast are shown.
                            if (response.body() != null && response.body().size() > 0) {
                                RecentQuestionAdapter adapter = new RecentQuestionAdapter(response.body(), RQPractiseActivity.this);
                                allQuestionRV.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {

                                allQuestionRV.setVisibility(View.GONE);
                                errorText.setVisibility(View.VISIBLE);
                                Toast.makeText(RQPractiseActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<List<RecentQuestions>> call, Throwable t) {
                        // On failure only the spinner is hidden; the error text stays hidden, so
                        // the screen is simply blank.
                        progressBar.setVisibility(View.GONE);
                        Log.d(TAG, "onFailure: " + t.getMessage());

                    }
                });

            }
            if (from.equals("year_wise")) {
                getRQbyCategoryAndCourse(category_id, course_id, year);

            }

        }

    }

    ////get question by bcs course category, course and year ///////
    private void getRQbyCategoryAndCourse(int category_id, int course_id, int year) {
        // Shared by the "course_adapter" and "year_wise" modes, with the values passed in rather
        // than read from the fields.
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<RecentQuestions>> call = apiInterface.getRQCatCourseYear(category_id, course_id, year);
        call.enqueue(new Callback<List<RecentQuestions>>() {
            @Override
            public void onResponse(Call<List<RecentQuestions>> call, Response<List<RecentQuestions>> response) {
                // Non-success statuses hide the progress bar and leave the list empty; only the
                // bcscat loader logs them.
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Example: a 200 reply with [] takes the else branch, the same as a 200 reply
                    // with no body.
                    if (response.body() != null && response.body().size() > 0) {
                        RecentQuestionAdapter adapter = new RecentQuestionAdapter(response.body(), RQPractiseActivity.this);
                        allQuestionRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {

                        allQuestionRV.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(RQPractiseActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();
                    }

                }
            }

            @Override
            public void onFailure(Call<List<RecentQuestions>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());

            }
        });

    }

    //////// get question by course, subcourse, chapter and year
    private void getYearWiseQuestion(int course_id, int subcourse_id, int chapter_id, int year) {
        // Used in "chapter_adapter" mode and the only loader that sends all four ids.
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        Call<List<RecentQuestions>> call = apiInterface.getQuestionYearWise(course_id, subcourse_id, chapter_id, year);
        call.enqueue(new Callback<List<RecentQuestions>>() {
            @Override
            public void onResponse(Call<List<RecentQuestions>> call, Response<List<RecentQuestions>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        RecentQuestionAdapter adapter = new RecentQuestionAdapter(response.body(),RQPractiseActivity.this);
                        allQuestionRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }

                    else{
                        allQuestionRV.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(RQPractiseActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();

                    }

                }
            }

            @Override
            public void onFailure(Call<List<RecentQuestions>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }


        /////// get question by bcs exam category

    private void getBcsCategoryQuestion(int bcscat) {

        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        // Used for flag 101. Its reply handling matches the other loaders apart from the extra
        // logging.
        Call<List<RecentQuestions>> call = apiInterface.getQuestionByBcsCat(bcscat);
        call.enqueue(new Callback<List<RecentQuestions>>() {
            @Override
            public void onResponse(Call<List<RecentQuestions>> call, Response<List<RecentQuestions>> response) {
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().size() > 0) {
                        RecentQuestionAdapter adapter = new RecentQuestionAdapter(response.body(), RQPractiseActivity.this);
                        allQuestionRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only this loader logs the empty case and the non-success status.
                        Log.d(TAG, "onResponse: here");
                        allQuestionRV.setVisibility(View.GONE);
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(RQPractiseActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    // The progress bar is already hidden at this point, but neither the error text
                    // nor a toast is shown.
                    Log.d(TAG, "onResponse: not success");
                }
            }

            @Override
            public void onFailure(Call<List<RecentQuestions>> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());

            }
        });

    }


    /**
     * Re-encodes the current mode for QuestionBankActivity: 101 stays 101, and flag 102 becomes
     * 102 for course_adapter, 103 for chapter_adapter, 104 for without_sub and 105 for year_wise.
     * Each branch forwards only the ids that screen uses; for example, chapter_adapter sends
     * category, course, subcourse and chapter but never year.
     */
    private void toolbarNavigation() {

        // Flag 101 is tested first, so from is read only on the 102 paths.
        if (flag == 101) {
            Intent intent = new Intent(RQPractiseActivity.this, QuestionBankActivity.class);
            intent.putExtra("flag", 101);
            intent.putExtra("destination", "BcsCategoryFragment");
            // This activity is not finished, so it stays under the new one on the task's back
            // stack.
            startActivity(intent);
        } else if (flag == 102 && from.equals("course_adapter")) {
            Intent intent = new Intent(RQPractiseActivity.this, QuestionBankActivity.class);
            intent.putExtra("flag", 102);
            intent.putExtra("destination", "years fragment of a course");
            intent.putExtra("category_id", category_id);
            intent.putExtra("course_id", course_id);
            startActivity(intent);
        } else if (flag == 102 && from.equals("chapter_adapter")) {
            Intent intent = new Intent(RQPractiseActivity.this, QuestionBankActivity.class);
            intent.putExtra("flag", 103);
            intent.putExtra("destination", "years fragment of a sub course + chapter");
            intent.putExtra("category_id", category_id);
            intent.putExtra("course_id", course_id);
            intent.putExtra("subcourse_id", subcourse_id);
            intent.putExtra("chapter_id", chapter_id);
            startActivity(intent);
        } else if (flag == 102 && from.equals("without_sub")) {
            Intent intent = new Intent(RQPractiseActivity.this, QuestionBankActivity.class);
            intent.putExtra("flag", 104);
            intent.putExtra("destination", "years fragment of a without sub-course");
            intent.putExtra("course_id", course_id);
            intent.putExtra("chapter_id", chapter_id);
            startActivity(intent);
        } else if (flag == 102 && from.equals("year_wise")) {
            Intent intent = new Intent(RQPractiseActivity.this, QuestionBankActivity.class);
            intent.putExtra("flag", 105);
            intent.putExtra("destination","course 45");
            intent.putExtra("category_id", category_id);
            intent.putExtra("course_id", course_id);
            startActivity(intent);
        } else {
            // Reached by any other flag, or by 102 with an unmatched from, and opens
            // QuestionBankActivity with no extras.
            startActivity(new Intent(RQPractiseActivity.this, QuestionBankActivity.class));
        }

    }

    @Override
    public void onBackPressed() {
        // System Back keeps the default behaviour and finishes this activity, unlike the toolbar
        // button, which starts a new QuestionBankActivity.
        super.onBackPressed();
    }
}
