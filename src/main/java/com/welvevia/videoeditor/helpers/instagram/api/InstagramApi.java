package com.welvevia.videoeditor.helpers.instagram.api;

import c.a.f;
import c.a.r;
import c.c_2;

import com.welvevia.videoeditor.helpers.instagram.InstagramFeedResponse;

public interface InstagramApi {
    /**
     * Recent media of the account that owns the token, which is passed under access_token.
     */
    @f(a = "/v1/users/self/media/recent")
    c_2<InstagramFeedResponse> getRecentMedia(@r(a = "access_token") String token);
}
