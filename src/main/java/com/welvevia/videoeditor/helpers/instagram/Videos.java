package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * Video variants of a feed item. Only standard resolution is read.
 */
public class Videos {
    @c_2(a = "standard_resolution")
    private VideoResource standardResolution;

    public VideoResource getStandardResolution() {
        return standardResolution;
    }
}
