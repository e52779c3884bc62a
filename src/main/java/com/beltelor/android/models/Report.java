/*
 * Decoded body of the getReport POST for one user. Only total_exam and score are numeric; the
 * other counts are Strings, so Gson keeps them as text (a JSON number 12 is read as "12"), and a
 * caller must parse them before doing any arithmetic.
 */
package com.beltelor.android.models;

public class Report {
    private String num_of_question;
    private int total_exam;
    private String total_pass;
    private float score;
    private String correct;
    private String incorrect;
    private String not_answered;

    public String getNum_of_question() {
        return num_of_question;
    }

    public int getTotal_exam() {
        return total_exam;
    }

    public String getTotal_pass() {
        return total_pass;
    }

    public float getScore() {
        return score;
    }

    public String getCorrect() {
        return correct;
    }

    public String getIncorrect() {
        return incorrect;
    }

    public String getNot_answered() {
        return not_answered;
    }

    @Override
    public String toString() {
        return "Report{" +
                "num_of_question='" + num_of_question + '\'' +
                ", total_exam=" + total_exam +
                ", total_pass='" + total_pass + '\'' +
                ", score=" + score +
                ", correct='" + correct + '\'' +
                ", incorrect='" + incorrect + '\'' +
                ", not_answered='" + not_answered + '\'' +
                '}';
    }
}
