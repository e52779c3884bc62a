/*
 * One subcourse as Gson decodes it from the subcourses endpoint, linked to its parent course
 * through course_id. Its id is what getChapters and the CourseSubcourseChapter question endpoints
 * take as subcourse_id.
 */
package com.beltelor.android.models;

public class Subcourse {
    private int id;
    private int course_id;
    private String title;
    private String subcourse_image;

    public int getId() {
        return id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubcourse_image() {
        return subcourse_image;
    }

    @Override
    public String toString() {
        return "Subcourse{" +
                "id=" + id +
                ", course_id=" + course_id +
                ", title='" + title + '\'' +
                ", subcourse_image='" + subcourse_image + '\'' +
                '}';
    }
}
