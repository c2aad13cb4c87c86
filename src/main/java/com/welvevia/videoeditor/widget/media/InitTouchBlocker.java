/*
 * A single shared touch listener, installed while the controller binds its views with seek touches
 * blocked, that consumes every seek bar touch.
 */
package com.welvevia.videoeditor.widget.media;

import android.view.MotionEvent;
import android.view.View;

final class InitTouchBlocker implements View.OnTouchListener {
    private static final InitTouchBlocker instance = new InitTouchBlocker();

    private InitTouchBlocker() {
    }

    public static View.OnTouchListener getInstance() {
        return instance;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return CustomMediaController.consumeTouchOnInit(v, event);
    }
}
