package com.welvevia.videoeditor.helpers.instagram;

import com.google.a.a.c_2;

/**
 * One feed entry. An entry whose type is not "image" is read as a video and needs videos, images
 * and caption.
 */
public class InstagramMedia {
    @c_2(a = "type")
    private String type;

    @c_2(a = "images")
    private Images images;

    @c_2(a = "videos")
    private Videos videos;

    @c_2(a = "caption")
    private Caption caption;

    public Caption getCaption() {
        return caption;
    }

    public Videos getVideos() {
        return videos;
    }

    public Images getImages() {
        return images;
    }

    public String getType() {
        return type;
    }
}
