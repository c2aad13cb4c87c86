package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * Image variants of a feed item. Only standard resolution is read.
 */
public class Images {
    @c_2(a = "standard_resolution")
    private ImageResource standardResolution;

    public ImageResource getStandardResolution() {
        return standardResolution;
    }
}
