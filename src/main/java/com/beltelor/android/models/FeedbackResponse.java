/*
 * Decoded body of both the feedback and result POSTs in ApiInterface. success is kept as a String,
 * so callers compare text rather than test a boolean.
 */
package com.beltelor.android.models;

public class FeedbackResponse {
    private String response;
    private String success;

    public String getResponse() {
        return response;
    }

    public String getSuccess() {
        return success;
    }

    @Override
    public String toString() {
        return "FeedbackResponse{" +
                "response='" + response + '\'' +
                ", success='" + success + '\'' +
                '}';
    }
}
