/*
 * An id and title pair from the years endpoint, read-only after Gson decodes it.
 */
package com.beltelor.android.models;

public class Year {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
