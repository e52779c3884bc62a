package com.beltelor.android.models;

/**
 * Entry from the course lists. Gson fills it, so field names must stay equal to the JSON keys.
 */
public class Courses {
    private int id;
    private int category_id;
    private String title;
    private String course_image;

    public int getId() {
        return id;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getTitle() {
        return title;
    }

    public String getCourse_image() {
        return course_image;
    }
}
