package com.welvevia.videoeditor.views.activities;

import android.support.v7.widget.Toolbar;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Binder class for SettingActivity
 */
public class SettingActivity$$ViewBinder<T extends SettingActivity>
    implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new SettingActivityBinding<>(target, finder, source);
  }

  /**
   * Assigns the four views by id. mRootLayout comes from setting_root. No listeners are attached
   * here.
   */
  protected static class SettingActivityBinding<T extends SettingActivity>
      implements Unbinder {
    protected T target;

    protected SettingActivityBinding(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
      target.mRootLayout =
          finder.a(source, R.id.setting_root, "field 'mRootLayout'", LinearLayout.class);
      target.mSettingContainer =
          finder.a(source, R.id.setting_container, "field 'mSettingContainer'", FrameLayout.class);
      target.mToolbar = finder.a(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    }
  }
}
