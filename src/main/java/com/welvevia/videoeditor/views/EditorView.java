package com.welvevia.videoeditor.views;

import com.welvevia.videoeditor.media.EditorTab;

/**
 * Receives a loading flag and, separately, the resulting editor tab.
 */
public interface EditorView{
    void showTab(EditorTab result);
    void setButtonsVisible(boolean loading);
}
