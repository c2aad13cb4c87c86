package com.welvevia.videoeditor.views.fragments.editor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class AdjustFragment$$ViewBinder<T extends AdjustFragment> implements butterknife.a.e<T> {
  @Override
  public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
    return new AdjustFragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Looks up the three fields by id in source. It wires adjust_save and adjust_cancel to saveClick
   * and cancelClick. AdjustFragment depends on these fields being set before initAnimations and
   * initEditItems run.
   */
  protected static class AdjustFragmentUnbinder<T extends AdjustFragment> implements Unbinder {
    protected T target;

    private View saveView;

    private View cancelView;

    protected AdjustFragmentUnbinder(final T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mAdjustSeekbar = finder.a(source, R.id.adjustseekbar, "field 'mAdjustSeekbar'", SeekBar.class);
      target.editItemsView = finder.a(source, R.id.adjust_item, "field 'editItemsView'", RecyclerView.class);
      target.mEditFrame = finder.a(source, R.id.edit_frame, "field 'mEditFrame'", LinearLayout.class);
      saveView = finder.a(source, R.id.adjust_save, "method 'saveClick'");
      saveView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View view) {
          target.saveClick();
        }
      });
      cancelView = finder.a(source, R.id.adjust_cancel, "method 'cancelClick'");
      cancelView.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View view) {
          target.cancelClick();
        }
      });
    }
  }
}
