package com.welvevia.videoeditor.views.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.welvevia.videoeditor.R;

/**
 * Binds the views of AdsActivity by id and wires its three click handlers.
 */
public class AdsActivity$$ViewBinder<T extends AdsActivity> implements butterknife.a.e<T> {
    @Override
    public Unbinder a(final butterknife.a.b_2 finder, final T target, Object source) {
        return new AdsUnbinder<>(target, finder, source);
    }

    protected static class AdsUnbinder<T extends AdsActivity> implements Unbinder {
        protected T target;
        private View offlineAdView;
        private View reloadButton;
        private View exitButton;

        protected AdsUnbinder(T target, butterknife.a.b_2 finder, Object source) {
            this.target = target;

            target.mRootLayout = finder.a(source, R.id.rootLayout, "field 'mRootLayout'");
            target.mAdView = finder.a(source, R.id.adView, "field 'mAdView'", LinearLayout.class);
            target.loadImg = finder.a(source, R.id.load_img, "field 'loadImg'");
            // The offline image view is looked up once for its click listener and again for the
            // ImageView field.
            View view = finder.a(source, R.id.offine_ad, "field 'offlineAd' and method 'onOfflineAddClick'");
            target.offlineAd = (ImageView)finder.a(view, R.id.offine_ad, "field 'offlineAd'");
            offlineAdView = view;
            offlineAdView.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View view) {
                    target.onOfflineAddClick();
                }
            });

            // The reload view is load_btn. Its clicks run onReloadClick, the only path to an ad
            // load.
            reloadButton = finder.a(source, R.id.load_btn, "method 'onReloadClick'");
            reloadButton.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View view) {
                    target.onReloadClick();
                }
            });

            // The exit view is btn_exit. Its clicks close the activity through onExitClick.
            exitButton = finder.a(source,R.id.btn_exit, "method 'onExitClick'");
            exitButton.setOnClickListener(new butterknife.a.a_2() {
                @Override
                public void a(View view) {
                    target.onExitClick();
                }
            });
        }
    }
}
