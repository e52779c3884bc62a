package com.beltelor.android.models;

/**
 * One video of a tutorial list, built from a YouTube search item.
 */
public class Tutorial {
    private String title;
    private String video_id;
    private String thumbnail;

    public Tutorial(String title, String video_id, String thumbnail) {
        this.title = title;
        this.video_id = video_id;
        this.thumbnail = thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public String getThumbnail() {
        return thumbnail;
    }
}
