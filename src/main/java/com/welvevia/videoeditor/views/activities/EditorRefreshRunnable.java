package com.welvevia.videoeditor.views.activities;

/**
 * Runs EditorActivity.restorePlayer when posted. It holds only the activity reference.
 */
final class EditorRefreshRunnable implements Runnable {
  private final EditorActivity activity;

  private EditorRefreshRunnable(EditorActivity activity) {
    this.activity = activity;
  }

  public static Runnable create(EditorActivity activity) {
    return new EditorRefreshRunnable(activity);
  }

  @Override
  public void run() {
    activity.restorePlayer();
  }
}
