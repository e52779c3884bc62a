/*
 * A past-exam question that Gson decodes from getQuestionYearWise, getQuestionByBcsCat,
 * getRQCourseYear and getRQCatCourseYear, read-only after decoding. Besides the course, subcourse
 * and chapter ids it carries bcscat and year, the same kinds of values those endpoints take as
 * path parameters.
 */
package com.beltelor.android.models;

import java.util.List;

public class RecentQuestions {
    private int id;
    private int created_by;
    private int bcscat;
    private int year;
    private int category_id;
    private int subcourse_id;
    private int course_id;
    private int chapter_id;
    private String question;
    private String question_image;
    private int score;
    /**
     * Holds RecentOptions rather than QuestionOptions, so the option array is decoded with
     * recent_question_id as each option's parent key; the getter returns this list itself, or null
     * if the key is absent.
     */
    private List<RecentOptions> option;

    public int getId() {
        return id;
    }

    public int getCreated_by() {
        return created_by;
    }

    public int getBcscat() {
        return bcscat;
    }

    public int getYear() {
        return year;
    }

    public int getCategory_id() {
        return category_id;
    }

    public int getSubcourse_id() {
        return subcourse_id;
    }

    public int getCourse_id() {
        return course_id;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getQuestion_image() {
        return question_image;
    }

    public int getScore() {
        return score;
    }

    public List<RecentOptions> getOption() {
        return option;
    }

    @Override
    public String toString() {
        return "RecentQuestions{" +
                "id=" + id +
                ", created_by=" + created_by +
                ", bcscat=" + bcscat +
                ", year=" + year +
                ", category_id=" + category_id +
                ", subcourse_id=" + subcourse_id +
                ", course_id=" + course_id +
                ", chapter_id=" + chapter_id +
                ", question='" + question + '\'' +
                ", question_image='" + question_image + '\'' +
                ", score=" + score +
                ", option=" + option +
                '}';
    }
}
