/*
 * Base for blocking tasks whose run returns a result path or null. Subclasses send percentages
 * through reportProgress to one optional listener, and the percentages are dropped when no
 * listener is set.
 */
package com.welvevia.videoeditor.transcode;

public abstract class ProgressTask {
    private ProgressListener listener;

    public void setListener(ProgressListener listener) {
        this.listener = listener;
    }

    public abstract String run();

    public abstract void cancel();

    protected void reportProgress(int progress) {
        if (listener != null)
            listener.onProgress(progress);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }
}
