package com.welvevia.videoeditor.media;

/**
 * Holds a name and a value. Only the name is exposed.
 */
public class NameValue {
    private String name;
    private String value;

    public NameValue(String name, String value) {
        this.value = value;
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
