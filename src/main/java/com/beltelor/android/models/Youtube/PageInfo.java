package com.beltelor.android.models.Youtube;

/**
 * Paging counts of a YouTube search reply.
 */
public class PageInfo {
}
