/*
 * Gson-filled holder for an id and title pair, with read-only accessors.
 */
package com.beltelor.android.models;

public class Bcscat {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
