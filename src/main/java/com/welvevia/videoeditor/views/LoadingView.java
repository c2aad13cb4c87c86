package com.welvevia.videoeditor.views;

import com.welvevia.videoeditor.media.EditorTab;

/**
 * The editor screen: shows the tab picked and shows or hides its top bar buttons.
 */
public interface LoadingView{
    void showTab(EditorTab tab);
    void setButtonsVisible(boolean visible);
}
