package com.beltelor.android.models.Youtube;

/**
 * Paging counts of a YouTube search reply.
 */
public class PageInfo {
    private int totalResults;
    private int resultsPerPage;

    public int getTotalResults() {
        return totalResults;
    }

    public int getResultsPerPage() {
        return resultsPerPage;
    }
}
