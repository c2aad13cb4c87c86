package com.welvevia.videoeditor.media;

/**
 * Immutable record of an album's title, item count and path. Only the constructor sets them.
 */
public class MediaInfo {
    private String title;
    private int count;
    private String path;

    public MediaInfo(String title, int count, String path) {
        this.title = title;
        this.count = count;
        this.path = path;
    }

    public String getTitle() {
        return title;
    }

    public int getCount() {
        return count;
    }

    public String getPath() {
        return path;
    }
}
