/*
 * Single shared completion callback for MediaScannerConnection.scanFile. It only logs the scanned
 * path and its content URI through VideoExporter.logScanCompleted.
 */
package com.welvevia.videoeditor.transcode;

import android.media.MediaScannerConnection;
import android.net.Uri;

final class ScanListener implements MediaScannerConnection.OnScanCompletedListener {

    private static final ScanListener instance = new ScanListener();

    private ScanListener() {
    }

    public static MediaScannerConnection.OnScanCompletedListener getInstance() {
        return instance;
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {
        VideoExporter.logScanCompleted(path, uri);
    }
}
