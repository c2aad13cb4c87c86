package com.welvevia.videoeditor.media.tracking;

import com.welvevia.videoeditor.managers.EditorModeManager;

/**
 * An event that opens the editor tab whose id is the key; PlayerPresenter processes it.
 */
public class ExtendedIndexedItem extends IndexedItem {
    public void process() {
        EditorModeManager.getInstance().switchTo(key);
    }
}
