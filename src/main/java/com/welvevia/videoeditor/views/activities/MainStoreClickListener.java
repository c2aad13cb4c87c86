package com.welvevia.videoeditor.views.activities;

import android.view.View;

/**
 * Forwards a click to MainActivity.openStore. Create through the static factory.
 */
final class MainStoreClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private MainStoreClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new MainStoreClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.openStore(view);
    }
}
