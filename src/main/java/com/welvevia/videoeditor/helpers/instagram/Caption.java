package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * Caption of one feed item. Its text is passed into each VideoClip built from the feed.
 */
public class Caption {
    @c_2(a = "text")
    private String text;

    public String getText() {
        return text;
    }
}
