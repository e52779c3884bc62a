package com.beltelor.android.models;

/**
 * Entry from the news list. Gson fills it, so field names must stay equal to the JSON keys.
 */
public class News {
    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
