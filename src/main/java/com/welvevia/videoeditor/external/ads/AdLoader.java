package com.welvevia.videoeditor.external.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.i;
import com.welvevia.videoeditor.helpers.NetworkUtils;

/**
 * Adds an ad view to a container. The container is hidden when there is no network or, with the
 * default listener, when loading fails.
 */
public class AdLoader {
    public static final String[] testDeviceIds = new String[]{"3b80c840", "LGE975d3097707"};

    public static void loadBannerAd(Context context, final ViewGroup container, String adUnitId, com.google.android.gms.ads.a_2 listener) {
        // With no network, no view is added and the container is hidden at once.
        if (!NetworkUtils.isNetworkAvailable()) {
            container.setVisibility(View.GONE);
            return;
        }

        e_2 adView = new e_2(context);
        container.addView(adView);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(d_2.a);

        // A caller's listener replaces the default one, so the caller then owns showing or hiding
        // the container.
        if (listener != null) {
            adView.setAdListener(listener);
        } else {
            adView.setAdListener(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    super.a();
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);
                    container.setVisibility(View.GONE);
                }
            });
        }

        adView.a(new c_2.a_2().a());
    }

    public static void loadNativeAd(Context context, final ViewGroup container, String adUnitId, NativeAdSize size, com.google.android.gms.ads.a_2 listener) {
        if (!NetworkUtils.isNetworkAvailable()) {
            // Offline, a supplied listener receives a(1), the same callback the default listener
            // treats as failure. Without one, the container is hidden directly.
            if (listener != null) {
                listener.a(1);
            } else {
                container.setVisibility(View.GONE);
            }
            return;
        }

        i nativeAdView = new i(context);
        container.addView(nativeAdView);
        nativeAdView.setAdUnitId(adUnitId);

        // A size outside these cases leaves the ad size unset.
        switch (size) {
            case NATIVE_SMALL:
                nativeAdView.setAdSize(new d_2(360, 100));
                break;
            case NATIVE_MEDIUM:
                nativeAdView.setAdSize(new d_2(360, 132));
                break;
            case NATIVE_LARGE:
                nativeAdView.setAdSize(new d_2(360, 320));
                break;
        }

        if (listener != null) {
            nativeAdView.setAdListener(listener);
        } else {
            nativeAdView.setAdListener(new com.google.android.gms.ads.a_2() {
                @Override
                public void a() {
                    super.a();
                    container.setVisibility(View.VISIBLE);
                }

                @Override
                public void a(int errorCode) {
                    super.a(errorCode);
                    container.setVisibility(View.GONE);
                }
            });
        }

        nativeAdView.a(new c_2.a_2().a());
    }

    public enum NativeAdSize {
        NATIVE_SMALL, NATIVE_MEDIUM, NATIVE_LARGE
    }
}
