package com.welvevia.videoeditor.views.adapters;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Assigns the three album row views from source by id. The ids must stay in step with the BindView
 * annotations on AlbumAdapter.ViewHolder.
 */
public class AlbumAdapter$ViewHolder$$ViewBinder<T extends AlbumAdapter.ViewHolder> implements butterknife.a.e<T> {
  @Override public Unbinder a(final butterknife.a.b_2 finder, T target, Object source) {
    return new AlbumViewHolderBinder<>(target, finder, source);
  }

  protected static class AlbumViewHolderBinder<T extends AlbumAdapter.ViewHolder> implements Unbinder {
    protected T target;

    protected AlbumViewHolderBinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mAlbumThumb = finder.a(source, R.id.view_album_thumb, "field \'mAlbumThumb\'", ImageView.class);
      target.mAlbumName = finder.a(source, R.id.view_album_name, "field \'mAlbumName\'", TextView.class);
      target.mAlbumLength = finder.a(source, R.id.view_album_length, "field \'mAlbumLength\'", TextView.class);
    }
  }
}
