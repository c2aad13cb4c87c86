package com.welvevia.videoeditor.helpers.instagram;

import com.google.gson.annotations.SerializedName;

/**
 * One feed entry. An entry whose type is not "image" and that has videos is read as a video and
 * needs images; its caption is null when the post has none.
 */
public class InstagramMedia {
    @SerializedName("type")
    private String type;

    @SerializedName("images")
    private Images images;

    @SerializedName("videos")
    private Videos videos;

    @SerializedName("caption")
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
