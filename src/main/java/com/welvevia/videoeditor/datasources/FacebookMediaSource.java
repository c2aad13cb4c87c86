package com.welvevia.videoeditor.datasources;

import android.net.Uri;

import com.facebook.AccessToken;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.common.MainApplication;
import com.welvevia.videoeditor.media.VideoClip;
import com.welvevia.videoeditor.repositories.FacebookRepository;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import rx.Observable;

/**
 * The signed-in Facebook user's uploaded videos, from the Graph API at the host that
 * R.string.facebook_graph_url names, with the login's access token. Each video becomes a clip of
 * its source url, its description and its picture url. The query is not used: all videos load.
 */
public class FacebookMediaSource implements FacebookRepository.Source {
    @Override
    public Observable<ArrayList<VideoClip>> loadVideos(String query) {
        return Observable.fromCallable(() -> {
            String url = MainApplication.getInstance().getString(R.string.facebook_graph_url)
                    + "/me/videos/uploaded?fields=source,description,picture&access_token="
                    + Uri.encode(AccessToken.getCurrentAccessToken().getToken());
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                throw new IOException("Graph request failed: " + response.code());
            }
            JSONArray data = new JSONObject(response.body().string()).getJSONArray("data");
            ArrayList<VideoClip> videos = new ArrayList<>();
            for (int i = 0; i < data.length(); i++) {
                JSONObject video = data.getJSONObject(i);
                videos.add(new VideoClip(video.getString("source"), video.optString("description"),
                        video.optString("picture")));
            }
            return videos;
        });
    }
}
