/*
 * A playback control bar built on MediaController: it inflates its own layout into the anchor
 * view, toggles the play and pause buttons, and drives a seek bar and two time labels from a
 * MediaPlayerControl. Play and pause go through onReady and onStop, which start the player, flip
 * the playing flag and start or stop a 500 ms polling Runnable that refreshes progress. A
 * HideHandler message with what 1 hides the controls after a timeout unless showAlways was called.
 * Callers must call setMediaPlayer and setAnchorView before setEnabled, show or any progress
 * method, because those read the player and the bound views.
 */
package com.welvevia.videoeditor.widget.media;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.playback.PlaybackTracker;
import com.welvevia.videoeditor.helpers.TimeFormatter;

public class CustomMediaController extends MediaController implements
        View.OnClickListener,
        SeekBar.OnSeekBarChangeListener,
        PlaybackListener {
    private ImageButton playButton;
    private ImageButton pauseButton;

    private TextView durationText;
    private TextView positionText;
    private SeekBar seekBar;
    /**
     * Cached duration in ms, refreshed only by updateProgress and setEnabled; onProgressChanged
     * and onStopTrackingTouch use this cached value.
     */
    private int duration;
    private ViewGroup anchorContainer;
    private MediaPlayerControl player;

    private View controlsView;

    /**
     * While true, updateProgress does not move the seek bar, so polling does not fight the user's
     * thumb.
     */
    private boolean userDragging;

    private PlaybackTracker eventTracker;
    private Context context;
    private HideHandler handler;
    /**
     * The controller's own play state, set by onReady and onStop and re-read from the player in
     * showControls; it keeps the polling loop running.
     */
    private boolean playing;

    private boolean touchBlocked = false;
    private boolean alwaysShown = false;

    /**
     * 0 shows the progress views, 1 hides them, and 2 hides everything and also stops show and
     * updatePlayPauseState from switching the buttons.
     */
    int visibilityState;

    /**
     * The control layout contains 5 components
     * - Play button
     * - Pause button
     * - Duration of video
     * - Current position of video
     * - Seek bar (show percentage of video playing)
     */

    public CustomMediaController(Context context) {
        super(context);
        initialize(context);
    }

    /**
     * The no-argument HideHandler binds to the looper of the constructing thread, so timed hides
     * run on that thread.
     */
    private void initialize(Context context) {
        this.context = context;
        this.eventTracker = PlaybackTracker.getInstance();
        this.handler = new HideHandler(this);
        this.visibilityState = 0;
        this.userDragging = false;
    }

    private void bindViews(View mediaView) {
        playButton = (ImageButton) mediaView.findViewById(R.id.atilus_play_btn);
        playButton.setOnClickListener(this);

        pauseButton = (ImageButton) mediaView.findViewById(R.id.atilus_pause_btn);
        pauseButton.setOnClickListener(this);

        seekBar = (SeekBar) mediaView.findViewById(R.id.atilus_seek_bar);
        seekBar.setOnSeekBarChangeListener(this);
        // The range is 0 to 100, so seek bar progress is a percentage of the duration.
        seekBar.setMax(100);
        // Covers blockSeekTouch being called before the views are bound; blockSeekTouch itself
        // covers the later case.
        if (touchBlocked) {
            seekBar.setOnTouchListener(InitTouchBlocker.getInstance());
        }
        durationText = (TextView) mediaView.findViewById(R.id.durationTv);
        positionText = (TextView) mediaView.findViewById(R.id.playedTime);
        durationText.setText("");

    }

    // Consumes every touch so the seek bar cannot be dragged
    static boolean consumeTouchOnEnable(View v, MotionEvent event) {
        return true;
    }

    // Consumes every touch so the seek bar cannot be dragged
    static boolean consumeTouchOnInit(View v, MotionEvent event) {
        return true;
    }

    private void hideAllControls() {
        hide();
        seekBar.setVisibility(View.INVISIBLE);
        durationText.setVisibility(View.INVISIBLE);
        positionText.setVisibility(View.INVISIBLE);
    }

    /**
     * Runs only from onReady and onStop, which guard on a change of state, so at most one polling
     * chain is started.
     */
    private void updatePlayPauseState() {
        if (playing) {
            handler.postDelayed(progressUpdater, 500);
            if (visibilityState != 2) {
                playButton.setVisibility(View.INVISIBLE);
                pauseButton.setVisibility(View.VISIBLE);
                // The show(int) override only schedules the hide after 2 s.
                show(2000);
            }
        } else {
            handler.removeCallbacks(progressUpdater);
            if (visibilityState != 2) {
                pauseButton.setVisibility(View.INVISIBLE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Example: duration 120000 and position 30000 give percentage 100*30000/120000 = 25 and
     * remaining 90000 ms. Nothing happens while the player reports no positive duration.
     */
    private void updateProgress() {
        duration = player.getDuration();
        if (duration > 0) {
            int position = player.getCurrentPosition();
            int remaining = duration - position;
            int percentage = (seekBar.getMax() * position) / duration;
            if (!userDragging) {
                // With touches blocked, a zero percentage is not written, so progress set
                // elsewhere is not reset to the start.
                if (percentage != 0 || !touchBlocked) {
                    seekBar.setProgress(percentage);
                }
            }

            if (remaining < 0) {
                remaining = 0;
            }
            // At the end, the player rewinds to 0 and onStop pauses it, which also ends the
            // polling chain.
            if (remaining == 0) {
                player.seekTo(0);
                onStop();
            }
            durationText.setText(TimeFormatter.formatHms(remaining));
            positionText.setText(TimeFormatter.formatHms(position));
        }
    }

    public void showControls() {
        playing = player.isPlaying();
        seekBar.setVisibility(View.VISIBLE);
        durationText.setVisibility(View.VISIBLE);
        positionText.setVisibility(View.VISIBLE);
    }

    public void hideProgressViews() {
        seekBar.setVisibility(View.INVISIBLE);
        durationText.setVisibility(View.INVISIBLE);
        positionText.setVisibility(View.INVISIBLE);
    }

    /** Keeps the controls on screen: no timed hide. */
    public void showAlways() {
        alwaysShown = true;
        // Drops any pending hide; show(int) then returns early and never schedules a new one.
        handler.removeMessages(1);
    }

    public void blockSeekTouch() {
        touchBlocked = true;
        if (seekBar != null) {
            seekBar.setOnTouchListener(EnableTouchBlocker.getInstance());
        }
    }

    /**
     * The view is inflated and bound once. Later calls detach it from its old parent, because
     * Android refuses to add a view that still has a parent.
     */
    protected View createControlsView() {
        if (controlsView == null) {
            controlsView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                    .inflate(R.layout.media_controller, null);
            bindViews(controlsView);
        } else {
            ViewGroup parent = (ViewGroup)controlsView.getParent();
            if (parent != null) {
                parent.removeView(controlsView);
            }
        }
        return controlsView;
    }

    public boolean isPlayingNow() {
        return player.isPlaying();
    }

    /**
     * Polls every 500 ms and reposts itself only while playing, so after onStop clears the flag
     * the chain ends after one more run.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (playing) {
                handler.postDelayed(this, 500);
            }
        }
    };

    @Override
    public void onReady() {
        // Only acts on a change of state, so repeated play clicks or calls do not restart the
        // player or post a second poller.
        if (!playing) {
            playing = true;
            player.start();
            updatePlayPauseState();
        }
    }

    @Override
    public void onStop() {
        if (playing) {
            playing = false;
            player.pause();
            updatePlayPauseState();
        }
    }

    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public void hide() {
        super.hide();
        pauseButton.setVisibility(View.INVISIBLE);
        playButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v == playButton) {
            this.onReady();
        } else if (v == pauseButton) {
            this.onStop();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Uses the cached duration field, so it depends on updateProgress or setEnabled having
        // run.
        if (player != null && player.getCurrentPosition() >= duration) {
            if (playing) {
                onStop();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        userDragging = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The duration is divided before multiplying. Example: duration 12345 and progress 50 give
        // (12345/100)*50 = 123*50 = 6150 ms.
        int percentage = seekBar.getProgress();
        int seekTime = (duration / seekBar.getMax()) * percentage;
        seekBar.setProgress(percentage);
        show(2000);
        player.seekTo(seekTime);
        userDragging = false;
    }

    /**
     * Only ViewGroup anchors get the controls. The controller's own children are removed, and the
     * shared controls view is added to the anchor filling it.
     */
    @Override
    public void setAnchorView(View view) {
        super.setAnchorView(view);
        if(view instanceof ViewGroup) {
            this.anchorContainer = (ViewGroup) view;
            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(0,0,0,0);
            this.removeAllViews();
            View mediaController = createControlsView();
            mediaController.setPadding(0, 0, 0, 0);
            this.anchorContainer.addView(mediaController, params);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            duration = player.getDuration();
            if (!touchBlocked) {
                seekBar.setProgress(0);
            }
            durationText.setText(TimeFormatter.formatHms(duration));
            durationText.setText(TimeFormatter.formatHms(duration));
            positionText.setText(TimeFormatter.formatHms(0));
            player.seekTo(0);
        }
    }

    @Override
    public void setMediaPlayer(MediaPlayerControl player) {
        super.setMediaPlayer(player);
        this.player = player;
    }

    public void seekToPosition(int position) {
        player.seekTo(position);
    }

    /**
     * Case 2 hides the button views through hide() as well as the progress views.
     */
    public void setVisibilityState(int state) {
        visibilityState = state;
        switch (visibilityState) {
            case 0:
                showControls();
                break;
            case 1:
                hideProgressViews();
                break;
            case 2:
                hideAllControls();
            default:
                break;
        }
    }

    @Override
    public void show() {
        super.show();

        if (visibilityState != 2) {
            if (playing) {
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.INVISIBLE);
            } else {
                playButton.setVisibility(View.VISIBLE);
                pauseButton.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void show(int timeout) {
        handler.removeMessages(1);
        if (alwaysShown) {
            return;
        }
        Message message = handler.obtainMessage(1);
        handler.sendMessageDelayed(message, timeout);
    }

    /**
     * Message what 1 is the only one handled, and it calls the controller's hide.
     */
    private static class HideHandler extends Handler {
        CustomMediaController controller;
        HideHandler(CustomMediaController controller) {
            this.controller = controller;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    controller.hide();
                    break;
                default:
                    break;
            }
        }
    }
}
