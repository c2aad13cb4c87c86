package com.welvevia.videoeditor.views.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Binder class for MainActivity
 */
public class MainActivity$$ViewBinder<T extends MainActivity>
    implements butterknife.a.e<T> {
  @Override
  public Unbinder a(butterknife.a.b_2 finder, T target, Object source) {
    return new MainActivityBinding<>(target, finder, source);
  }

  /**
   * Assigns the target's fields directly, so they cannot be private. Clicks on ads_btn are routed
   * to onAdsClick.
   */
  protected static class MainActivityBinding<T extends MainActivity>
      implements Unbinder {
    protected T target;
    private View adsButton;

    protected MainActivityBinding(T target, butterknife.a.b_2 finder, Object source) {
      this.target = target;

      target.mRootLayout = finder.a(source, R.id.rootLayout, "field 'mRootLayout'");
      target.mRvButton =
          finder.a(source, R.id.rvButton, "field 'mRvButton'", RecyclerView.class);
      adsButton = finder.a(source, R.id.ads_btn, "method 'onAdsClick'");
      adsButton.setOnClickListener(new butterknife.a.a_2() {
        @Override
        public void a(View view) {
          target.onAdsClick();
        }
      });
    }
  }
}
