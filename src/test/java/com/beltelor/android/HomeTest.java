package com.beltelor.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.beltelor.android.main.news.NewsActivity;

import org.junit.Test;

public class HomeTest extends AppTest {
    @Test
    public void newsListOpensNewsAndReturnsHome() {
        MainActivity main = start(MainActivity.class, new Intent());
        ListView news = main.findViewById(R.id.newsList);
        waitFor(() -> news.getAdapter() != null);
        assertEquals(3, news.getAdapter().getCount());
        shadowOf(news).performItemClick(1);
        NewsActivity item = next(main, NewsActivity.class);
        assertEquals(news.getAdapter().getItem(1), ((TextView) item.findViewById(R.id.title)).getText().toString());
    }
}
