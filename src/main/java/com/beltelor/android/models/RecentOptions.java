/*
 * An option of a RecentQuestions entry, which Gson decodes from the option array of the past-exam
 * question endpoints.
 */
package com.beltelor.android.models;

public class RecentOptions {
    private int id;
    /**
     * The JSON key is recent_question_id, but the accessors are named getQuestion_id and
     * setQuestion_id, which lets callers treat it like QuestionOptions.question_id; renaming this
     * field changes which key Gson reads.
     */
    private int recent_question_id;
    private String option_text;
    private int correct;
    private String explanation;

    public int getId() {
        return id;
    }

    public int getQuestion_id() {
        return recent_question_id;
    }

    public String getOption_text() {
        return option_text;
    }

    public int getCorrect() {
        return correct;
    }

    public String getExplanation() {
        return explanation;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setQuestion_id(int question_id) {
        this.recent_question_id = question_id;
    }

    public void setOption_text(String option_text) {
        this.option_text = option_text;
    }

    public void setCorrect(int correct) {
        this.correct = correct;
    }

    public void setExplanation(String explanation) {
        this.explanation = explanation;
    }

    @Override
    public String toString() {
        return "QuestionOptions{" +
                "id=" + id +
                ", question_id=" + recent_question_id +
                ", option_text='" + option_text + '\'' +
                ", correct=" + correct +
                ", explanation='" + explanation + '\'' +
                '}';
    }
}
