/*
 * Shows the score of a finished test and reports it to the server. The score that gets sent comes
 * from counts passed in as intent extras. The question and option rows held by
 * FinalTestActivity.dataDao are read twice: once to fill the result list, and once to recount
 * selections for the on-screen summary. The close button, the toolbar arrow and the back key all
 * call submitResultData with the same pass rule. Only a matching server reply leads to
 * intentToMainActivity, which clears the stored test and the shared counters before opening
 * MainActivity.
 */
package com.beltelor.android.main.model_test;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltelor.android.MainActivity;
import com.beltelor.android.R;
import com.beltelor.android.adapters.model_test.ResultAdapter;
import com.beltelor.android.models.FeedbackResponse;
import com.beltelor.android.models.QuestionOptions;
import com.beltelor.android.models.Questions;
import com.beltelor.android.network.ApiInterface;
import com.beltelor.android.network.RetrofitApiClient;
import com.beltelor.android.utils.Session;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ResultActivity extends AppCompatActivity {
    private static final String TAG = "ResultActivity";
    private Toolbar toolbar;
    private Button btnClose;
    private LinearLayout board,board1, board2;
    private TextView totalSelect, totalQuestion, finalScore, estimatedScore;
    private ProgressBar progressBar;

    List<Questions> questionsList;
    private RecyclerView resultRV;

    /**
     * Running totals rebuilt from the stored options in onCreate. They feed only the summary text
     * views, not the submitted result.
     */
    private int correctAnswer = 0;
    private int falseAnswer = 0;
    private int selectedAnswer = 0;
    private int notSelectedAnswer = 0;
    private float totalMark = 0;
    private float finalScoreInt;

    /**
     * Counts received as intent extras. These, not the recounted totals, are what submitResultData
     * sends.
     */
    private int correct;
    private int falseAns;
    private int selected;

    private int totalQuestionInt;
    private float totalFalseScore;
    private int notAnswered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);
        // initWidget runs getData, so the result list is bound before the extras below are read.
        // If no questions are stored, the screen has already been left for MainActivity by then.
        initWidget();
        correct = getIntent().getIntExtra("correct",0) ;
        falseAns = getIntent().getIntExtra("false",0) ;
        selected = getIntent().getIntExtra("selected",0) ;
        totalQuestionInt = getIntent().getIntExtra("totalQuestion",0) ;
        // Questions neither right nor wrong. Each wrong answer costs 1.25 marks and each
        // unanswered question costs one. With 10 questions, 6 correct and 2 wrong, notAnswered is
        // 2, totalFalseScore is 2.5 and finalScoreInt is 10 - 2.5 - 2 = 5.5, the same as correct
        // minus a quarter per wrong answer.
        notAnswered = totalQuestionInt - correct - falseAns;
        totalFalseScore = (float) (falseAns * 0.25 + falseAns);
        finalScoreInt = totalQuestionInt - totalFalseScore- notAnswered;


        // This local list hides the questionsList field and is read again from the DAO rather than
        // reusing the list getData filled.
        List<Questions> questionsList = FinalTestActivity.dataDao.questionList();
        FinalTestActivity.dataDao.getAllOption();

        for (int i = 0; i < questionsList.size(); i++) {
            Log.d(TAG, "onCreate: i " + i);
            int question_id = questionsList.get(i).getId();
            Log.d(TAG, "onCreate: question_id " + question_id);
            List<QuestionOptions> options_list = FinalTestActivity.dataDao.getResultOptionList(question_id);
            Log.d(TAG, "onCreate: questionOptionsList " + options_list);

            for (int k = 0; k < options_list.size(); k++) {
                QuestionOptions options = options_list.get(k);
                Log.d(TAG, "onCreate: options " + options);

                // Every option the user marked counts once toward selectedAnswer, across all
                // questions.
                if (options.getUserSelection() == 1){
                    selectedAnswer = selectedAnswer +1; //select gular sum
                    Log.d(TAG, "onCreate: selected--> " + selectedAnswer);
                }

                // An option counts as correct only when it is both the right one and marked. For
                // any other option, falseAnswer is recomputed as selections minus correct hits, so
                // it reflects the totals seen so far.
                if (options.getCorrect() == 1 && options.getUserSelection() == 1) {
                    correctAnswer = correctAnswer + 1; // correct gular sum
                    Log.d(TAG, "onCreate: correct--> " + correctAnswer);
                } else {
                    falseAnswer = selectedAnswer - correctAnswer; // jodi selected ans and correctAns same na hoy// "selected ans" joto gular sum "correct ans" er sum er thake kome jabe
                    Log.d(TAG, "onCreate: false--> " + falseAnswer);
                }

                // The summary is recomputed and written after every option, so the views end up
                // showing the totals after the last one; with no questions or no options they keep
                // what the layout holds. Example: 10 questions, 8 marks of which 6 are correct
                // gives falseAnswer 2, notSelectedAnswer 2 and totalMark 8 - 2 - 0.5 = 5.5.
                notSelectedAnswer = totalQuestionInt - selectedAnswer;
                totalMark = (float) ((totalQuestionInt - notSelectedAnswer) - falseAnswer - (falseAnswer * 0.25));

                totalSelect.setText(selectedAnswer + "");
                totalQuestion.setText(totalQuestionInt + "");
                // The estimated score view shows the question count, not a computed score.
                estimatedScore.setText(totalQuestionInt + "");
                finalScore.setText(totalMark + "");

            }
        }
    }


    private void initWidget() {
        initToolBar();
        btnClose = findViewById(R.id.btnClose);
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        board = findViewById(R.id.board);
        board1 = findViewById(R.id.board1);
        totalSelect = findViewById(R.id.totalSelect);
        totalQuestion = findViewById(R.id.totalQuestion);
        board2 = findViewById(R.id.board2);
        finalScore = findViewById(R.id.finalScore);
        estimatedScore = findViewById(R.id.estimatedScore);
        resultRV = findViewById(R.id.resultRV);
        resultRV.setLayoutManager(new LinearLayoutManager(this));

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = new Session(ResultActivity.this).getUserID();
                int passed = 0;
                // Integer division rounds the pass mark down. With 9 questions 9/2 is 4, so 4
                // correct passes; with 0 questions any non-negative count passes.
                if (correct >= totalQuestionInt / 2) {
                    passed = 1;
                } else {
                    passed = 0;
                }

                // finalScoreInt is sent as both the total and the estimated marks.
                submitResultData(userId, totalQuestionInt, passed, correct, falseAns, notAnswered, finalScoreInt, finalScoreInt);
            }
        });

        getData();
    }

    private void initToolBar(){
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("ফলাফল");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar arrow does not navigate directly. It submits the result like the close
        // button, and leaving depends on the reply.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = new Session(ResultActivity.this).getUserID();
                int passed = 0;
                if (correct >= totalQuestionInt / 2) {
                    passed = 1;
                } else {
                    passed = 0;
                }

                submitResultData(userId, totalQuestionInt, passed, correct, falseAns, notAnswered, finalScoreInt, finalScoreInt);
            }
        });
    }

    /**
     * Resets the answer counters kept as statics on FinalTestActivity and deletes the stored
     * questions and options, so this test's data is gone once MainActivity starts. finish removes
     * this screen from the back stack.
     */
    private void intentToMainActivity() {
        FinalTestActivity.correctAnsweredCounter = 0;
        FinalTestActivity.falseAnswerCounter = 0;
        FinalTestActivity.answeredCounter = 0;
        Intent intent = new Intent(ResultActivity.this, MainActivity.class);
        FinalTestActivity.dataDao.deleteQuestion();
        FinalTestActivity.dataDao.deleteQuestionOption();
        startActivity(intent);
        finish();
    }

    /**
     * Fills the questionsList field and attaches each question's options to it, so ResultAdapter
     * can show them together.
     */
    private void getData() {
        questionsList = FinalTestActivity.dataDao.questionList();

        Log.d(TAG, "getData: " + questionsList);
        for(int i =0; i < questionsList.size(); i++){
            int question_id = questionsList.get(i).getId();
            List<QuestionOptions> questionOptionsList = FinalTestActivity.dataDao.getResultOptionList(question_id);
            questionsList.get(i).setOption(questionOptionsList);

        }

        // With no stored questions the screen is left straight away, without submitting and
        // without clearing the shared counters.
        if (questionsList.size() > 0) {
            ResultAdapter resultAdapter = new ResultAdapter(questionsList, this);
            resultRV.setAdapter(resultAdapter);
            progressBar.setVisibility(View.GONE);
        } else {
            startActivity(new Intent(ResultActivity.this, MainActivity.class));
            finish();
        }

    }

    /**
     * Leaving the screen happens only on a successful reply whose text matches exactly. Any other
     * reply or a network failure hides the progress bar and keeps the user here.
     */
    private void submitResultData(int user_id, int totalQuestion, int isPassed, int rightAns, int wrongAns, int noAns, float totalMarks, float estimatedMarks) {
        // Shown while the request is in flight; both callbacks hide it.
        progressBar.setVisibility(View.VISIBLE);
        //Making retrofit object
        Retrofit retrofit = RetrofitApiClient.getClient();
        ApiInterface requestInterface = retrofit.create(ApiInterface.class);
        Call<FeedbackResponse> call = requestInterface.postResult(user_id, totalQuestion, isPassed, rightAns, wrongAns, noAns, totalMarks, estimatedMarks);
        call.enqueue(new Callback<FeedbackResponse>() {
            @Override
            public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
                progressBar.setVisibility(View.GONE);
                // Retrofit delivers these callbacks on the main thread, so the views are touched
                // directly.
                if (response.isSuccessful()) {
                    FeedbackResponse resultResponse = response.body();
                    if (resultResponse.getResponse().equals("Submit Successful")) {
                        Toast.makeText(ResultActivity.this, "\u09a1\u09c7\u099f\u09be \u09b8\u09ab\u09b2\u09ad\u09be\u09ac\u09c7 \u099c\u09ae\u09be \u09b9\u09af\u09bc\u09c7\u099b\u09c7", Toast.LENGTH_SHORT).show();
                        intentToMainActivity();
                    }
                }
            }

            @Override
            public void onFailure(Call<FeedbackResponse> call, Throwable t) {
                Log.d(TAG, "onFailure: " + t.getMessage());
                progressBar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * super.onBackPressed is not called, so the back key never leaves the screen by itself. It
     * only submits, and the screen closes when the reply matches.
     */
    @Override
    public void onBackPressed() {
        int userId = new Session(ResultActivity.this).getUserID();
        int passed = 0;
        if (correct >= totalQuestionInt/2){
            passed = 1; //pass
        }else {
            passed = 0; //fail
        }

        submitResultData(userId,totalQuestionInt,passed,correct,falseAns,notAnswered,finalScoreInt,finalScoreInt);
    }

}
