package com.welvevia.videoeditor.helpers.instagram;

import android.util.Log;

import c.s;
import c.t;

import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.helpers.PreferenceUtils;
import com.welvevia.videoeditor.helpers.instagram.api.InstagramApiFactory;
import com.welvevia.videoeditor.media.NamedItem;
import com.welvevia.videoeditor.media.VideoClip;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared holder of the access token and of the last fetched list of videos.
 */
public class InstagramManager {
    private static InstagramManager instance = null;

    private EventBus eventBus = EventBus.getDefault();
    private ArrayList<NamedItem> items = new ArrayList<>();
    private ArrayList<VideoClip> videos = new ArrayList<>();

    private String accessToken = null;

    public static InstagramManager getInstance() {
        if (instance == null) {
            instance = new InstagramManager();
        }

        return instance;
    }

    public InstagramManager() {

    }

    public void setAccessToken(String accessToken) {
        Logger.log("Access token updated");
        this.accessToken = accessToken;
    }

    public boolean loadAccessToken() {
        // Replaces the current token even when nothing is stored, which leaves it null.
        accessToken = PreferenceUtils.getString("INSTAGRAM_ACCESS_TOKEN_KEY", null);
        return accessToken != null;
    }

    public void fetchRecentMedia() {
        // The token is sent as it is, including null when none was loaded or set.
        InstagramApiFactory.create().getRecentMedia(accessToken).a(new c.e<InstagramFeedResponse>() {
            @Override
            public void a(s<InstagramFeedResponse> response, t retrofit) {
                if (response.a()) {
                    List<InstagramMedia> data = response.b().getData();
                    // The list is cleared only on a successful reply, so a failed fetch keeps the
                    // previous videos.
                    videos.clear();

                    for (InstagramMedia media : data) {
                        // Every type other than "image" is treated as a video. A null type,
                        // videos, images or caption stops the loop here.
                        if (!media.getType().equals("image")) {
                            VideoResource videoResource = media.getVideos().getStandardResolution();
                            Caption caption = media.getCaption();
                            ImageResource imageResource = media.getImages().getStandardResolution();
                            videos.add(new VideoClip(videoResource.getUrl(), caption.getText(), imageResource.getUrl()));
                        }
                    }

                    // The event wraps this manager's own list, so the next successful fetch clears
                    // and refills what receivers hold.
                    eventBus.d(new VideosLoadedEvent(videos));
                }
            }

            @Override
            public void a(Throwable throwable) {
                // A failure is only logged. No event is sent and the list stays unchanged.
                Log.d("app.dev", "onFailure");
            }
        });
    }
}
