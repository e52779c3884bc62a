package com.beltelor.android.models.Youtube;

import com.google.gson.annotations.SerializedName;

/**
 * One result of a YouTube search reply, with only the parts the app reads: the video id, the
 * title and the default thumbnail URL.
 */
public class Items {
    private Id id;
    private Snippet snippet;

    public Id getId() {
        return id;
    }

    public Snippet getSnippet() {
        return snippet;
    }

    public static class Id {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    public static class Snippet {
        private String title;
        private Thumbnails thumbnails;

        public String getTitle() {
            return title;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }
    }

    public static class Thumbnails {
        /**
         * The JSON key is "default", which is a Java keyword.
         */
        @SerializedName("default")
        private Default aDefault;

        public Default getaDefault() {
            return aDefault;
        }
    }

    public static class Default {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
