/*
 * A quiz result whose eight fields match, in name and type, the eight form fields of
 * ApiInterface.postResult, so a caller can fill it through setters and pass each getter's value
 * on. is_pass is an int because postResult sends it as an int field. Until a setter is called,
 * each field holds 0 or 0.0.
 */
package com.beltelor.android.models;

public class Result {
    private int user_id;
    private int total_question;
    private int is_pass;
    private int correct;
    private int incorrect;
    private int not_answered;
    /**
     * score and point are floats, like the matching postResult fields. correct, incorrect and
     * not_answered are separate counts, and nothing here checks that they add up to
     * total_question.
     */
    private float score;
    private float point;

    public int getUser_id() {
        return user_id;
    }

    public int getTotal_question() {
        return total_question;
    }

    public int getIs_pass() {
        return is_pass;
    }

    public int getCorrect() {
        return correct;
    }

    public int getIncorrect() {
        return incorrect;
    }

    public int getNot_answered() {
        return not_answered;
    }

    public float getScore() {
        return score;
    }

    public float getPoint() {
        return point;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setTotal_question(int total_question) {
        this.total_question = total_question;
    }

    public void setIs_pass(int is_pass) {
        this.is_pass = is_pass;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setIncorrect(int incorrect) {
        this.incorrect = incorrect;
    }

    public void setNot_answered(int not_answered) {
        this.not_answered = not_answered;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setPoint(float point) {
        this.point = point;
    }

    @Override
    public String toString() {
        return "Result{" +
                "user_id=" + user_id +
                ", total_question=" + total_question +
                ", is_pass=" + is_pass +
                ", correct=" + correct +
                ", incorrect=" + incorrect +
                ", not_answered=" + not_answered +
                ", score=" + score +
                ", point=" + point +
                '}';
    }
}
