package com.welvevia.videoeditor.views.fragments;

import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class SelectedVideoFragment$$ViewBinder<T extends SelectedVideoFragment> implements butterknife.a.e<T> {
  @Override public Unbinder a(butterknife.a.b_2 finder, final T target, Object source) {
    return new SelectedVideoUnbinder<>(target, finder, source);
  }

  /**
   * Binds selectedRecyclerView from R.id.selected_items; setupVideoList uses it right after
   * binding.
   */
  protected static class SelectedVideoUnbinder<T extends SelectedVideoFragment> implements Unbinder {
    protected T target;

    protected SelectedVideoUnbinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.selectedRecyclerView = finder.a(source, R.id.selected_items, "field 'selectedRecyclerView'", RecyclerView.class);
    }
  }
}
