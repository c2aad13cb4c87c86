package com.welvevia.videoeditor.views.fragments;

import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.widget.media.VideoView;

public class VideoViewFragment$$ViewBinder<T extends VideoViewFragment> implements butterknife.a.e<T> {
  @Override public Unbinder a(butterknife.a.b_2 finder, final T target, Object source) {
    return new VideoViewUnbinder<>(target, finder, source);
  }

  /**
   * Binds mTvInfo from R.id.txtInfo and mVideoView from R.id.videoview. The fragment uses both
   * right after binding, during view creation.
   */
  protected static class VideoViewUnbinder<T extends VideoViewFragment> implements Unbinder {
    protected T target;

    protected VideoViewUnbinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mTvInfo = finder.a(source, R.id.txtInfo, "field 'mTvInfo'", TextView.class);
      target.mVideoView = finder.a(source, R.id.videoview, "field 'mVideoView'", VideoView.class);
    }
  }
}
