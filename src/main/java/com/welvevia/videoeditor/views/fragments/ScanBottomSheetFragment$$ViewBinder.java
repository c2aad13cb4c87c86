package com.welvevia.videoeditor.views.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

public class ScanBottomSheetFragment$$ViewBinder<T extends ScanBottomSheetFragment> implements butterknife.a.e<T> {
  @Override public Unbinder a(butterknife.a.b_2 finder, final T target, Object source) {
    return new ScanBottomSheetUnbinder<>(target, finder, source);
  }

  /**
   * Wires R.id.btnQuickScan to quickScan and R.id.btnScanFolder to scanFolder. The target is
   * captured as final so the click listeners can call it, and both button views are kept in
   * fields.
   */
  protected static class ScanBottomSheetUnbinder<T extends ScanBottomSheetFragment> implements Unbinder {
    protected T target;

    private View quickScanButton;

    private View scanFolderButton;

    protected ScanBottomSheetUnbinder(final T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      View view;
      view = finder.a(source, R.id.btnQuickScan, "method 'quickScan'");
      this.quickScanButton = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View v) {
          target.quickScan();
        }
      });
      view = finder.a(source, R.id.btnScanFolder, "method 'scanFolder'");
      this.scanFolderButton = view;
      view.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View v) {
          target.scanFolder();
        }
      });
    }
  }
}
