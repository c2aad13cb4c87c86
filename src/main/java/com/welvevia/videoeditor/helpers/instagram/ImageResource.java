package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * One image variant. Its url is the third VideoClip argument in the feed mapping.
 */
public class ImageResource {
    @c_2(a = "url")
    private String url;

    public String getUrl() {
        return url;
    }
}
