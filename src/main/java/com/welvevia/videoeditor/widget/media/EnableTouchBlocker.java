/*
 * A single shared touch listener, installed by blockSeekTouch, that consumes every touch on the
 * seek bar through the controller's static helper.
 */
package com.welvevia.videoeditor.widget.media;

import android.view.MotionEvent;
import android.view.View;

final class EnableTouchBlocker implements View.OnTouchListener {
    private static final EnableTouchBlocker instance = new EnableTouchBlocker();

    private EnableTouchBlocker() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return CustomMediaController.consumeTouchOnEnable(v, event);
    }
}
