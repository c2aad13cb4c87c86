package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

import java.util.List;

/**
 * Top-level feed reply. data holds the entries in the order they were received.
 */
public class InstagramFeedResponse {
    @c_2(a = "data")
    private List<InstagramMedia> data;

    public List<InstagramMedia> getData() {
        return data;
    }
}
