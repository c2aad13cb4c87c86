package com.welvevia.videoeditor.presenter;

import com.welvevia.videoeditor.helpers.FacebookHelper;
import com.welvevia.videoeditor.media.VideoClip;
import com.welvevia.videoeditor.repository.FacebookRepository;
import com.welvevia.videoeditor.views.VideoListView;

import d.i_2;

import java.util.ArrayList;

import com.welvevia.videoeditor.helpers.EventBus;

/**
 * Loads video clips for a named group into a VideoListView.
 */
public class FolderPresenter {
    private EventBus eventBus = EventBus.getDefault();
    private FacebookRepository repository;
    private VideoListView view;

    public FolderPresenter(FacebookRepository repository){
        this.repository = repository;
    }

    public void connect(){
        // Hands over whatever view is set now; call setView first or a null view is passed.
        FacebookHelper.getInstance().attachView(view);
    }

    public void setView(VideoListView view){
        this.view = view;
    }

    public void loadFolder(String group){
        // The query must be set before loadVideos, which runs against the current query.
        repository.setQuery(group);
        repository.loadVideos()
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new i_2<ArrayList<VideoClip>>() {
                    @Override
                    public void a(Throwable throwable) {

                    }

                    @Override
                    public void a_(ArrayList<VideoClip> videoClips) {
                        // Only the success callback reaches the view; errors and completion do
                        // nothing.
                        view.showVideos(videoClips);
                    }

                    @Override
                    public void o_() {

                    }
                });
    }

    public boolean isReady(){
        return FacebookHelper.getInstance().isConnected();
    }
}
