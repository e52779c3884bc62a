package com.beltelor.android.models;

/**
 * Entry from the categories list. Gson fills it, so field names must stay equal to the JSON keys.
 */
public class Category {
    private int id;
    private String title;
    private String category_image;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCategory_image() {
        return category_image;
    }
}
