package com.welvevia.videoeditor.presenter;

import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.helpers.EventPoster;
import com.welvevia.videoeditor.media.MediaInfo;
import com.welvevia.videoeditor.media.tracking.ScanRequest;
import com.welvevia.videoeditor.media.tracking.SourceHolder;
import com.welvevia.videoeditor.repository.LocalMediaRepository;
import com.welvevia.videoeditor.views.MediaListView;

import d.i_2;

import java.util.ArrayList;

import com.welvevia.videoeditor.helpers.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Bridges the media repository and the event bus to a MediaListView; call attach before any scan
 * event or result arrives, because both handlers use the view.
 */
public class ScanPresenter {
    private EventBus eventBus = EventBus.getDefault();
    private MediaListView view;
    private LocalMediaRepository repository;

    public ScanPresenter(LocalMediaRepository repository){
        this.repository = repository;
    }

    /**
     * Registration is guarded, so calling register and attach both never registers twice.
     */
    public void register(){
        if(!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    /**
     * Wraps the item in a SourceHolder, the event type TrackPresenter handles.
     */
    public void postMedia(MediaInfo mediaInfo){
        EventPoster.post(new SourceHolder(mediaInfo));
    }

    /**
     * The view is stored before registering, so the first delivered event already sees it.
     */
    public void attach(MediaListView view){
        this.view = view;
        if(!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    public void unregister(){
        if(eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    public void loadScanResults(){
        repository.loadMediaInfos()
                .b(d.g.a_2.a())
                .a(d.a.b.a_2.a())
                .b(new i_2<ArrayList<MediaInfo>>() {
                    @Override
                    public void a(Throwable throwable) {

                    }

                    @Override
                    public void a_(ArrayList<MediaInfo> mediaInfos) {
                        // Only the success callback touches the view; the other two callbacks do
                        // nothing.
                        view.showItems(mediaInfos);
                    }

                    @Override
                    public void o_() {

                    }
                });
    }

    /**
     * Delivered on the main thread, so the view may be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScanRequest request){
        Logger.log("Receive scan event");
        view.showItem(request);
    }
}
