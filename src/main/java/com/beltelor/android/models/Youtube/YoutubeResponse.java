/*
 * Top level of the YouTube Data API search response that getAllVideos decodes; the field names
 * match its kind, etag, regionCode, pageInfo and items keys. Gson fills the nested PageInfo and
 * Items types the same way. getItems returns the stored list, which is null when the key is
 * absent.
 */
package com.beltelor.android.models.Youtube;

import java.util.List;

public class YoutubeResponse {
    private String kind;
    private String etag;
    private String regionCode;
    private PageInfo pageInfo;
    private List<Items> items;

    public String getKind() {
        return kind;
    }

    public String getEtag() {
        return etag;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public List<Items> getItems() {
        return items;
    }

    @Override
    public String toString() {
        return "YoutubeResponse{" +
                "kind='" + kind + '\'' +
                ", etag='" + etag + '\'' +
                ", regionCode='" + regionCode + '\'' +
                ", pageInfo=" + pageInfo +
                ", items=" + items +
                '}';
    }
}
