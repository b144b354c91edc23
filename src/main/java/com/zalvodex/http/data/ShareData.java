/*
 * Holds shared content as four strings (image, description, title, link), each readable only
 * through its getter, with no setters.
 */
package com.zalvodex.http.data;

/**
 * Content to share: image, text, title and link.
 */
public class ShareData {

    private String img;

    private String desc;

    private String title;

    private String url;

    public String getImg() {
        return img;
    }

    public String getDesc() {
        return desc;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
