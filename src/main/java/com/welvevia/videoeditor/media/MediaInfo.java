package com.welvevia.videoeditor.media;

/**
 * Immutable record of a media item's title, duration and path. Only the constructor sets them.
 */
public class MediaInfo {
    private String title;
    private int duration;
    private String path;

    public MediaInfo(String title, int duration, String path) {
        this.title = title;
        this.duration = duration;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public int getDuration() {
        return duration;
    }

    public String getPath() {
        return path;
    }
}
