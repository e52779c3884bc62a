/*
 * A question with its options, which Gson decodes from most question endpoints of ApiInterface;
 * the option key maps to a JSON array of QuestionOptions. Every field has both a getter and a
 * setter, so instances can also be built or edited in code. getOption returns the stored list
 * itself, so changes made through it show up in this object, and it is null when the response has
 * no option key.
 */
package com.beltelor.android.models;

import java.util.List;

public class Questions {
    private int id;
    /**
     * Settable like the other fields; Gson reads it only if the JSON carries this exact key,
     * otherwise it stays 0 until setAuto_inc_key is called.
     */
    private int auto_inc_key;
    private int created_by;
    private int category_id;
    private int course_id;
    private int chapter_id;
    private String question;
    private String question_image;
    private int score;
    private List<QuestionOptions> option;

    public int getAuto_inc_key() {
        return auto_inc_key;
    }

    public void setAuto_inc_key(int auto_inc_key) {
        this.auto_inc_key = auto_inc_key;
    }

    public int getId() {
        return id;
    }

    public int getCreated_by() {
        return created_by;
    }

    public int getCategory_id() {
        return category_id;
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

    public List<QuestionOptions> getOption() {
        return option;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreated_by(int created_by) {
        this.created_by = created_by;
    }

    public void setCategory_id(int category_id) {
        this.category_id = category_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestion_image(String question_image) {
        this.question_image = question_image;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setOption(List<QuestionOptions> option) {
        this.option = option;
    }

    /**
     * Nested options are printed through QuestionOptions.toString, so one call dumps the whole
     * question tree.
     */
    @Override
    public String toString() {
        return "Questions{" +
                "auto_inc_key" + auto_inc_key +
                "id=" + id +
                ", created_by=" + created_by +
                ", category_id=" + category_id +
                ", course_id=" + course_id +
                ", chapter_id=" + chapter_id +
                ", question='" + question + '\'' +
                ", question_image='" + question_image + '\'' +
                ", score=" + score +
                ", option=" + option +
                '}';
    }
}
