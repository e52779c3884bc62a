/*
 * One answer option of a question, which Gson fills inside Questions.option. Its setters also let
 * callers build or change options in code. correct and userSelection are plain ints, and no range
 * is enforced on them here, so their meaning rests with whoever sets or sends them.
 */
package com.beltelor.android.models;

public class QuestionOptions {
    private int id;
    private int question_id;
    private String option_text;
    private int correct;
    /**
     * Gson fills this only if the response carries a userSelection key; otherwise it stays 0 until
     * setUserSelection is called.
     */
    private int userSelection;
    private String explanation;

    public int getId() {
        return id;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public String getOption_text() {
        return option_text;
    }

    public int getCorrect() {
        return correct;
    }

    public int getUserSelection() {
        return userSelection;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion_id(int question_id) {
        this.question_id = question_id;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setUserSelection(int userSelection) {
        this.userSelection = userSelection;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public String toString() {
        return "QuestionOptions{" +
                "id=" + id +
                ", question_id=" + question_id +
                ", option_text='" + option_text + '\'' +
                ", correct=" + correct +
                ", userSelection=" + userSelection +
                ", explanation='" + explanation + '\'' +
                '}';
    }
}
