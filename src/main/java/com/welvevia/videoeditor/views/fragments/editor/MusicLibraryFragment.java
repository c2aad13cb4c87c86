package com.welvevia.videoeditor.views.fragments.editor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DefaultItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.common.MainApplication;
import com.welvevia.videoeditor.data.LibraryDataSource;
import com.welvevia.videoeditor.helpers.AssetUtils;
import com.welvevia.videoeditor.helpers.EventBus;
import com.welvevia.videoeditor.media.MusicTrack;
import com.welvevia.videoeditor.presenter.HistoryPresenter;
import com.welvevia.videoeditor.sources.MusicSourceClient;
import com.welvevia.videoeditor.views.SegmentListView;
import com.welvevia.videoeditor.views.adapters.BaseAdapter;
import com.welvevia.videoeditor.views.adapters.MusicAdapter;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists tracks from bundled assets or from the presenter, and hands the chosen one back through
 * setResult and finish in onMusicSelected.
 */
public class MusicLibraryFragment extends Fragment implements MusicAdapter.OnMusicSelectListener,
        BaseAdapter.OnItemSelectedListener, SegmentListView {
    BaseAdapter adapter;
    @BindView(R.id.musicRecyclerView)
    RecyclerView mRecyclerView;
    /**
     * The adapter wraps this same list, so the list is changed in place and then
     * adapter.notifyDataSetChanged() is called.
     */
    ArrayList<MusicTrack> musicList = new ArrayList<>();
    private HistoryPresenter presenter;
    /**
     * Must be set with setSourceType before onCreateView runs, because tracks are loaded only during
     * view creation.
     */
    private MusicSource sourceType = MusicSource.MY_MUSIC;

    public enum MusicSource {
        MY_MUSIC,
        MUSIC_LIBRARY
    }

    private void loadMusicLibrary() {
        this.presenter.loadTracks();
    }

    private void loadLocalMusic() {
        // A null listing leaves the list as it was. Each name must contain a '.', or substring(0,
        // -1) throws. For example, "beat.mp3" gives path "musics/beat.mp3" and title "beat".
        // Entries are appended without clearing.
        String[] assetsList = AssetUtils.listAssets("musics");
        if (assetsList != null) {
            for (int i = 0; i < assetsList.length; i++) {
                // Title is the file name without its extension
                this.musicList.add(new MusicTrack("musics" + File.separator + assetsList[i], assetsList[i].substring(0, assetsList[i].lastIndexOf(46)), MusicSource.MY_MUSIC));
            }
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * The presenter must exist before initRecyclerView runs, since loadTracks may call
     * presenter.loadTracks.
     */
    private void initPresenter() {
        this.presenter = new HistoryPresenter(new LibraryDataSource(new MusicSourceClient()));
        this.presenter.setView(this);
    }

    private void initRecyclerView() {
        this.mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        // false keeps the normal item order.
        this.mRecyclerView.setLayoutManager(new LinearLayoutManager(MainApplication.getInstance(), LinearLayoutManager.VERTICAL, false));
        this.adapter = new MusicAdapter(this.musicList);
        this.adapter.setSelectionListener(this);
        ((MusicAdapter) this.adapter).setMusicSelectListener(this);
        this.mRecyclerView.setAdapter(this.adapter);
        // Runs after the adapter is set, because loadLocalMusic calls adapter.notifyDataSetChanged().
        loadTracks();
    }

    private void loadTracks() {
        if (this.sourceType == MusicSource.MY_MUSIC) {
            loadLocalMusic();
        } else if (this.sourceType == MusicSource.MUSIC_LIBRARY) {
            loadMusicLibrary();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_library, container, false);
        // Binding must come first, because initRecyclerView uses mRecyclerView.
        ButterKnife.bind(this, view);
        initPresenter();
        initRecyclerView();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onItemSelected(RecyclerView.Adapter adapter, Object item, int position) {
        // The cast holds because musicList only ever contains MusicTrack items.
        EventBus.post((MusicTrack) item);
    }

    @Override
    public void onMusicSelected(MusicTrack musicTrack) {
        Intent returnIntent = new Intent();
        // MusicFragment reads the track under this same key.
        returnIntent.putExtra(getString(R.string.music_select_key), musicTrack);
        getActivity().setResult(Activity.RESULT_OK, returnIntent);
        getActivity().finish();
    }

    public void setSourceType(MusicSource sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public void showSegments(ArrayList<MusicTrack> segments) {
        // Replaces the contents rather than appending to them.
        this.musicList.clear();
        this.musicList.addAll(segments);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
