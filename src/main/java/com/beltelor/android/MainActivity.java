/*
 * Builds the home screen: four section buttons, three of which open activities and one a dialog,
 * plus a news list filled by a background request. onCreate sets up the toolbar, then initWidget,
 * then getNews. initWidget must run before getNews because the news callback writes to progressBar
 * and newsList, which initWidget looks up. Tapping a news row hands that item's title and
 * description to NewsActivity as extras.
 */
package com.beltelor.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltelor.android.dialog.ModelTestDialog;
import com.beltelor.android.main.exercise.ExerciseActivity;
import com.beltelor.android.main.news.NewsActivity;
import com.beltelor.android.main.question_bank.QuestionBankActivity;
import com.beltelor.android.main.tutorial.TutorialActivity;
import com.beltelor.android.models.News;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen: one button per section and the list of current news titles.
 */
public class MainActivity extends AppCompatActivity {
    private static final String TAG = "MainActivity";
    private Toolbar toolbar;
    private Button btnExercise, btnQuestionBank, btnModelTest, btnTutorial;
    private ProgressBar progressBar;
    private ListView newsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setUpToolbar();
        initWidget();
        getNews();
    }

    private void setUpToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("হোম");
        setSupportActionBar(toolbar);
    }

    private void initWidget() {
        btnExercise = findViewById(R.id.btnExercise);
        btnQuestionBank = findViewById(R.id.btnQuestionBank);
        btnModelTest = findViewById(R.id.btnModelTest);
        btnTutorial = findViewById(R.id.btnTutorial);
        progressBar = findViewById(R.id.progressBar);
        // Stays visible until getNews's callback hides it. A non-2xx response leaves it showing,
        // because only the success branch and onFailure hide it.
        progressBar.setVisibility(View.VISIBLE);
        newsList = findViewById(R.id.newsList);

        btnExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ExerciseActivity.class));
            }
        });

        btnQuestionBank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, QuestionBankActivity.class));
            }
        });

        btnModelTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap creates a new dialog, and the tag names it in the activity's fragment
                // manager.
                ModelTestDialog modelTestDialog = new ModelTestDialog();
                modelTestDialog.show(getSupportFragmentManager(), "model test dialog");
            }
        });

        btnTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, TutorialActivity.class));
            }
        });
    }

    private void getNews() {
        // Builds a service from the shared client on each call. Retrofit runs this callback on the
        // main thread, so it can touch views directly.
        ApiInterface apiInterface = RetrofitApiClient.getClient().create(ApiInterface.class);
        apiInterface.getNews().enqueue(new Callback<List<News>>() {
            @Override
            public void onResponse(Call<List<News>> call, Response<List<News>> response) {
                // Only a 2xx response fills the list. Any other status leaves the list empty.
                if (response.isSuccessful()) {
                    progressBar.setVisibility(View.GONE);
                    final List<News> news = response.body();
                    // The adapter shows only the titles, and the full items stay in news for the
                    // click handler below.
                    List<String> titles = new ArrayList<>();
                    for (News item : news) {
                        titles.add(item.getTitle());
                    }
                    newsList.setAdapter(new ArrayAdapter<String>(MainActivity.this, android.R.layout.simple_list_item_1, titles));

                    // Rows follow the response order, so a position indexes the same news item.
                    newsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(MainActivity.this, NewsActivity.class);
                            // Example: tapping the third row (position 2) sends news.get(2)'s
                            // title and description under the keys title and description.
                            intent.putExtra("title", news.get(position).getTitle());
                            intent.putExtra("description", news.get(position).getDescription());
                            startActivity(intent);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call<List<News>> call, Throwable t) {
                // A network or parsing failure hides the spinner and logs the message, and the
                // list stays empty.
                progressBar.setVisibility(View.GONE);
                Log.d(TAG, "onFailure: " + t.getMessage());
            }
        });
    }
}
