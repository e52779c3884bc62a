/*
 * Shows a model test made of questions fetched from the server for the "flag" and
 * "num_of_question" extras of the starting intent, both 0 when absent. onCreate zeroes the static
 * counters, binds the views and starts the asynchronous request. A non-empty reply replaces every
 * stored question and option row and fills the list through ModelTestAdapter. The submit button
 * reads the static counters at the moment of the click, sends them to ResultActivity with
 * totalQuestion, and closes this screen. dataDao and the views must be set before getData runs,
 * because the reply callback writes through them.
 */
package com.beltelor.android.main.model_test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.R;
import com.beltelor.android.adapters.model_test.ModelTestAdapter;
import com.beltelor.android.database.DataDao;
import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Runs a model test: loads the questions for the type chosen in ModelTestDialog, keeps them in
 * the local store for ResultActivity, and hands the counts over on submit.
 */
public class FinalTestActivity extends AppCompatActivity {
    /**
     * Tag for the failure log in getData.
     */
    private static final String TAG = "FinalTestActivity";

    /**
     * Static so ModelTestAdapter and ResultActivity can reach them; ResultActivity resets the
     * counters once the result is submitted.
     */
    public static DataDao dataDao;
    public static int correctAnsweredCounter, falseAnswerCounter, answeredCounter;
    /**
     * Bound again by initWidget on each onCreate, so it always points at the newest instance's
     * view.
     */
    public static TextView selectedNumber;

    private Toolbar toolbar;
    private ProgressBar progressBar;
    private TextView errorText;
    private RecyclerView questionRV;
    private Button btnSubmit;
    /**
     * Taken from the intent extras and sent unchanged to getDemoTest.
     */
    private int flag, num_of_question;
    /**
     * Set from the size of the reply, so it stays 0 until a non-empty reply arrives; submitting
     * before that sends 0.
     */
    private int totalQuestion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_test);
        // Created before getData, whose callback deletes and inserts rows through it.
        dataDao = new DataDao(this);
        // A test left without submitting keeps its counts, so each new test starts from zero.
        correctAnsweredCounter = 0;
        falseAnswerCounter = 0;
        answeredCounter = 0;
        // The views must be bound before the request starts, because the reply callback sets their
        // visibility and adapter.
        initWidget();

        flag = getIntent().getIntExtra("flag", 0);
        num_of_question = getIntent().getIntExtra("num_of_question", 0);
        getData(flag, num_of_question);
    }

    private void initWidget() {
        setUpToolbar();
        selectedNumber = findViewById(R.id.selectedNumber);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        errorText = findViewById(R.id.errorText);
        errorText.setVisibility(View.GONE);
        questionRV = findViewById(R.id.questionRV);
        questionRV.setLayoutManager(new LinearLayoutManager(this));
        btnSubmit = findViewById(R.id.btnSubmit);

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counters are read when the click happens, so the result gets every answer
                // counted so far. finish() removes this screen, so going back from the result does
                // not return to the test.
                Intent intent = new Intent(FinalTestActivity.this, ResultActivity.class);
                intent.putExtra("correct", correctAnsweredCounter);
                intent.putExtra("false", falseAnswerCounter);
                intent.putExtra("selected", answeredCounter);
                intent.putExtra("totalQuestion", totalQuestion);
                startActivity(intent);
                finish();
            }
        });
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("মডেল টেস্ট");
        setSupportActionBar(toolbar);
        // getSupportActionBar() is not null here because setSupportActionBar has just installed
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The up arrow only closes this screen and returns to whatever started it.
                finish();
            }
        });
    }

    private void getData(int flag, int num_of_question) {
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        // enqueue runs the call off the main thread, and Retrofit on Android delivers both
        // callbacks on the main thread, so they may touch the views.
        apiInterface.getDemoTest(flag, num_of_question).enqueue(new Callback<List<Questions>>() {
            @Override
            public void onResponse(Call<List<Questions>> call, Response<List<Questions>> response) {
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null && response.body().size() > 0) {
                        List<Questions> questionsList = response.body();
                        // Counts the questions actually returned, which can differ from
                        // num_of_question; for example, a reply of 25 questions gives 25.
                        totalQuestion = questionsList.size();

                        // An abandoned test may have left rows behind, so the store is emptied
                        // before this test's questions go in; the reply leaves every option unselected.
                        dataDao.deleteQuestion();
                        dataDao.deleteQuestionOption();
                        // Each question is inserted, and then its options, so every question must
                        // carry a non-null option list.
                        for (Questions questions : questionsList) {
                            dataDao.insertQuestion(questions);
                            for (QuestionOptions option : questions.getOption()) {
                                dataDao.insertQuestionOption(option);
                            }
                        }

                        // The adapter works on the same in-memory list that was just written to
                        // the store.
                        ModelTestAdapter adapter = new ModelTestAdapter(questionsList, FinalTestActivity.this);
                        questionRV.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        // A null or empty body shows the error text and a short toast. No adapter
                        // is set, and totalQuestion stays 0.
                        errorText.setVisibility(View.VISIBLE);
                        Toast.makeText(FinalTestActivity.this, "\u098f\u0987 \u09ac\u09bf\u09b7\u09df\u09c7\u09b0 \u0985\u09a7\u09c0\u09a8\u09c7 \u0995\u09cb\u09a8 \u09aa\u09cd\u09b0\u09b6\u09cd\u09a8\u09ae\u09be\u09b2\u09be \u0996\u09c1\u0981\u099c\u09c7 \u09aa\u09be\u0993\u09df\u09be \u09af\u09be\u09df \u09a8\u09bf", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<Questions>> call, Throwable t) {
                // A network failure hides the spinner and is only logged; neither the error text
                // nor a toast is shown.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
