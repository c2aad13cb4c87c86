package com.welvevia.videoeditor.helpers.instagram.api;

import c.i;
import c.t;

public class InstagramApiFactory {
    /**
     * Builds a new client and a new API instance on every call. Nothing is cached.
     */
    public static InstagramApi create() {
        t client = buildClient();
        return client.a(InstagramApi.class);
    }

    private static t buildClient() {
        return new t.a_2()
                .a("https://api.instagram.com")
                .a(i.a())
                .a();
    }
}
