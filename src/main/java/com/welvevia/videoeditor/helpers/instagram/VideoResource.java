package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * One video variant. Its url is the first VideoClip argument in the feed mapping.
 */
public class VideoResource {
    @c_2(a = "url")
    private String url;

    public String getUrl() {
        return url;
    }
}
