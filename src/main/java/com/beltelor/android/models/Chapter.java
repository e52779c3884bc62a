/*
 * Holds one chapter as Gson decodes it from the chapters and getChapters responses of
 * ApiInterface, with read-only getters and a toString for debugging. Gson fills the fields by
 * reflection, so each field name must match its JSON key exactly. A key missing from the response
 * leaves that field at 0 or null.
 */
package com.beltelor.android.models;

public class Chapter {
    private int id;
    private int course_id;
    private int subcourse_id;
    private String title;
    private String slug;
    private String description;
    private String chapter_image;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getSubcourse_id() {
        return subcourse_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSlug() {
        return slug;
    }

    public String getDescription() {
        return description;
    }

    public String getChapter_image() {
        return chapter_image;
    }

    @Override
    public String toString() {
        return "Chapter{" +
                "id=" + id +
                ", course_id=" + course_id +
                ", subcourse_id=" + subcourse_id +
                ", title='" + title + '\'' +
                ", slug='" + slug + '\'' +
                ", description='" + description + '\'' +
                ", chapter_image='" + chapter_image + '\'' +
                '}';
    }
}
