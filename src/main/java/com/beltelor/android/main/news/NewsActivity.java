/*
 * Displays one news item whose title and description arrive as intent extras, under a toolbar
 * whose up arrow returns to MainActivity.
 */
package com.beltelor.android.main.news;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.beltelor.android.MainActivity;
import com.beltelor.android.R;

public class NewsActivity extends AppCompatActivity {
    private static final String TAG = "NewsActivity";
    private Toolbar toolbar;
    private TextView title, description;
    private String titleIntent;
    private String descriptionIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        setUpToolbar();
        title = findViewById(R.id.title);
        description = findViewById(R.id.description);

        // Both extras are shown as received; nothing here checks that they are present.
        titleIntent = getIntent().getStringExtra("title");
        descriptionIntent = getIntent().getStringExtra("description");

        title.setText(titleIntent);
        description.setText(descriptionIntent);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("আজকের কারেন্ট নিউজ");
        // The toolbar becomes the action bar first, so the home-as-up settings below apply to it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // CLEAR_TOP removes the activities above an existing MainActivity in the task, and
                // finish drops this screen as well.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();

            }
        });
    }


}
