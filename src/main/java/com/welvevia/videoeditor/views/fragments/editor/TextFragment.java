package com.welvevia.videoeditor.views.fragments.editor;

import android.content.Context;

import com.welvevia.videoeditor.managers.PlaybackController2;

/**
 * Timeline screen of the editor tab whose add button opens the text format screen (TextFormatFragment).
 */
public class TextFragment extends TextStickerFragment {
    public TextFragment() {
        targetMode = 9;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        stickerManager.setMode(PlaybackController2.MODE_TEXT);
    }
}
