/*
 * Decoded body of getTotalNumQuestionByCourse and getTotalNumQuestionByChapter: one question
 * count, 0 if the key is missing.
 */
package com.beltelor.android.models;

public class TotalQuestion {
    private int total_question;

    public int getTotal_question() {
        return total_question;
    }

    @Override
    public String toString() {
        return "TotalQuestion{" +
                "total_question=" + total_question +
                '}';
    }
}
