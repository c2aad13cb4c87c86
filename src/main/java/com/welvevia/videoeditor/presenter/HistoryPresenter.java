package com.welvevia.videoeditor.presenter;

import com.welvevia.videoeditor.media.MusicTrack;
import com.welvevia.videoeditor.repository.LibraryDataSource;
import com.welvevia.videoeditor.views.SegmentListView;

import d.i_2;

import java.util.ArrayList;

/**
 * Loads the saved track list into a SegmentListView; this presenter does not use the event bus.
 */
public class HistoryPresenter {
    private LibraryDataSource repository;
    private SegmentListView view;

    public HistoryPresenter(LibraryDataSource repository){
        this.repository = repository;
    }

    public void loadHistory(){
        // setView must be called first, since the success callback uses the view.
        repository.loadAll()
            .b(d.g.a_2.a())
            .a(d.a.b.a_2.a())
            .b(new i_2<ArrayList<MusicTrack>>() {
                @Override
                public void a_(ArrayList<MusicTrack> musicTracks) {
                    view.showSegments(musicTracks);
                }

                @Override
                public void a(Throwable throwable) {
                    // Failures are only printed; the view gets no call.
                    throwable.printStackTrace();
                }

                @Override
                public void o_() {

                }
            });
    }

    public void setView(SegmentListView view){
        this.view = view;
    }
}
