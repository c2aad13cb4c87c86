package com.welvevia.videoeditor.views.fragments;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Binds the recycler view from R.id.sticker_item_recycleview and the tab layout from R.id.tabs for
 * ItemSelectFragment and its subclasses.
 */
public class ItemSelectFragment$$ViewBinder<T extends ItemSelectFragment> implements butterknife.a.e<T> {
  @Override public Unbinder a(butterknife.a.b_2 finder, final T target, Object source) {
    return new ItemSelectUnbinder<>(target, finder, source);
  }

  /**
   * Binding happens in the constructor; the unbinder only keeps the target.
   */
  protected static class ItemSelectUnbinder<T extends ItemSelectFragment> implements Unbinder {
    protected T target;

    protected ItemSelectUnbinder(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mStickerRecyclerView = finder.a(source, R.id.sticker_item_recycleview, "field 'mStickerRecyclerView'", RecyclerView.class);
      target.mTabLayout = finder.a(source, R.id.tabs, "field 'mTabLayout'", TabLayout.class);
    }
  }
}
