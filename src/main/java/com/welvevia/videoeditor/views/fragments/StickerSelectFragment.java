package com.welvevia.videoeditor.views.fragments;

import com.welvevia.videoeditor.widget.sticker.MediaSticker;
import com.welvevia.videoeditor.widget.sticker.Sticker;

public class StickerSelectFragment extends ItemSelectFragment {

    /**
     * Stickers load from the "sticker" path and display in three columns.
     */
    public StickerSelectFragment() {
        rootPath = "sticker";
        spanCount = 3;
        columnCount = 3;
    }

    @Override
    public Sticker createStickerView() {
        return new MediaSticker(k());
    }
}
