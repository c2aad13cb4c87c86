package com.welvevia.videoeditor.datasources;

import com.welvevia.videoeditor.helpers.instagram.InstagramManager;
import com.welvevia.videoeditor.media.VideoClip;
import com.welvevia.videoeditor.repositories.FacebookRepository;

import java.util.ArrayList;

import rx.Observable;

/**
 * Instagram's recent media through InstagramManager. fetchRecentMedia answers on the event bus
 * (a VideosLoadedEvent, on success only), so subscribing only starts the fetch and completes.
 */
public class InstagramDataSource implements FacebookRepository.Source {
    @Override
    public Observable<ArrayList<VideoClip>> loadVideos(String query) {
        return Observable.create(subscriber -> {
            InstagramManager.getInstance().fetchRecentMedia();
            subscriber.onCompleted();
        });
    }
}
