/*
 * A FrameLayout that plays video through a TrimmedMediaPlayer onto a GLSurfaceView drawn by
 * VideoRenderer. It serves both as the MediaPlayer callback target and as the player the control
 * bar and PlaybackController operate. It plays either one path or, after setVideoPaths, a list of
 * clips, loading the next clip when one completes. setVideoPath prepares asynchronously, and
 * onPrepared records the video size, enables the controller and resizes the surface. The surface
 * and its container are letterboxed to the video's aspect ratio once both the view size (from the
 * first layout) and the video size are known.
 */
package com.welvevia.videoeditor.widget.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welvevia.videoeditor.R;
import com.welvevia.videoeditor.managers.PlaybackController;
import com.welvevia.videoeditor.playback.PlaybackTracker;
import com.welvevia.videoeditor.common.Logger;
import com.welvevia.videoeditor.encoding.ClipSettings;
import com.welvevia.videoeditor.media.MusicTrack;
import com.welvevia.videoeditor.media.VideoClip;
import com.welvevia.videoeditor.widget.overlay.SurfaceOverlayView;

import java.util.ArrayList;

public class VideoView extends FrameLayout implements MediaPlayer.OnCompletionListener,
                                                      MediaPlayer.OnErrorListener,
                                                      MediaPlayer.OnPreparedListener,
                                                      MediaPlayer.OnVideoSizeChangedListener,
                                                      VideoEditorControl {
    private String videoPath;

    public interface VideoErrorListener {
        void onVideoError();
    }

    /**
     * Filled by ButterKnife.bind in initView, which must run before anything touches these views.
     */
    @BindView(R.id.surface_view) GLSurfaceView mGLSurfaceView;
    @BindView(R.id.surface_container) FrameLayout mSurfaceContainer;
    private VideoRenderer renderer;
    private TrimmedMediaPlayer player;

    private CustomMediaController mediaController;
    private ArrayList<VideoClip> videoClips;
    private int pendingSeek;
    private int videoWidth = 0;
    private int videoHeight = 0;
    private int videoRotation;

    private int viewWidth = 0;
    private int viewHeight = 0;

    Context context;

    private boolean isSeeking = false;

    /**
     * True only from onPrepared until the next setVideoPath or releasePlayer; getDuration,
     * isPlaying, seekTo and start check it.
     */
    private boolean prepared;
    /**
     * When set, the next onPrepared starts playback at once instead of waiting.
     */
    private boolean autoPlayNext;
    private int videoIndex;
    SurfaceOverlayView overlay;
    VideoErrorListener errorListener;

    public VideoView(Context context) {
        super(context);
        this.context = context;

        videoRotation = 0;
        prepared = false;
        initView();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    /**
     * The GL client version must be set before setRenderer. The renderer must exist before
     * createPlayer, which hands it the player.
     */
    private void initView() {
        autoPlayNext = false;

        LayoutInflater.from(context).inflate(R.layout.video_view, this, true);
        ButterKnife.bind(this);

        mGLSurfaceView.setEGLContextClientVersion(2);
        renderer = new VideoRenderer(context);
        createPlayer();
        renderer.setGlView(mGLSurfaceView);
        mGLSurfaceView.setRenderer(renderer);

        // Removes itself on its first call, so the view size is captured only once, from the first
        // layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                VideoView.this.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                VideoView.this.viewHeight = VideoView.this.getHeight();
                VideoView.this.viewWidth = VideoView.this.getWidth();
                adjustSurfaceSize();
            }
        });

        PlaybackController.getInstance().setPlayer(this);
    }

    /**
     * Example: view 1080x1920 and video 1920x1080 at rotation 0 give 1920*1920 > 1080*1080, so
     * width 1080 and height 1080*1080/1920 = 607. The container takes the same size, so overlays
     * cover just the video area.
     */
    private void adjustSurfaceSize() {
        if (viewWidth == 0 && viewHeight == 0) {
            return;
        }
        if (videoWidth == 0 && videoHeight == 0) {
            return;
        }

        int finalWidth;
        int finalHeight;

        // Any other rotation, such as 90 or 270, swaps width and height.
        if (videoRotation == 0 || videoRotation == 180 || videoRotation == -180) {
            finalWidth = videoWidth;
            finalHeight = videoHeight;
        } else {
            finalWidth = videoHeight;
            finalHeight = videoWidth;
        }

        ViewGroup.LayoutParams surfaceParams = mGLSurfaceView.getLayoutParams();
        ViewGroup.LayoutParams containerParams = mSurfaceContainer.getLayoutParams();
        if (viewHeight * finalWidth > viewWidth * finalHeight) {
            surfaceParams.width = viewWidth;
            surfaceParams.height = viewWidth * finalHeight / finalWidth;
        } else {
            surfaceParams.width = viewHeight * finalWidth / finalHeight;
            surfaceParams.height = viewHeight;
        }

        containerParams.width = surfaceParams.width;
        containerParams.height = surfaceParams.height;

        mGLSurfaceView.setLayoutParams(surfaceParams);
        mSurfaceContainer.setLayoutParams(containerParams);
    }

    private void toggleController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    final void seekToStart() {
        try {
            player.seekTo(200);
        } catch (Exception e) {
        }
    }

    @Override
    public boolean hasAudio() {
        return player.hasAudio();
    }

    @Override
    public void reset() {
        player.resetTrim();
    }

    @Override
    public boolean hasMusic() {
        return player.usesCustomAudio();
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public boolean hasVideo() {
        return player.isAvailable();
    }

    @Override
    public ClipSettings getVideoInfo() {
        ClipSettings settings = player.toVideoInfo();
        settings.setRotation(videoRotation);
        return settings;
    }

    public void createPlayer() {
        player = new TrimmedMediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnErrorListener(this);
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setLooping(false);
        renderer.setMediaPlayer(player);
    }

    public void releasePlayer() {
        if (prepared) {
            player.stop();
        }
        player.release();
        if (mediaController != null) {
            mediaController.setEnabled(false);
        }
        prepared = false;
    }

    @Override
    public int getAudioSessionId() {
        return 1;
    }

    @Override
    public int getBufferPercentage() {
        return 50;
    }

    /**
     * In clip-list mode the position is read even before preparation and is not reported to
     * PlaybackTracker. In single mode it is read only when prepared, and 0 is returned otherwise.
     */
    @Override
    public int getCurrentPosition() {
        int position = 0;
        if (videoClips != null) {
            //if playing video lists
            position = player.getCurrentPosition();
        } else if(prepared) {
            position = player.getCurrentPosition();
            PlaybackTracker.getInstance().setPosition(position);
        }
        return position;
    }

    @Override
    public int getDuration() {
        return (!prepared) ? 0 : player.getDuration();
    }

    public CustomMediaController getMediaController() {
        return mediaController;
    }

    public MediaPlayer getMediaPlayer() {
        return player;
    }

    @Override
    public float getSpeed() {
        return player.getSpeed();
    }

    public FrameLayout getSurfaceContainer() {
        return mSurfaceContainer;
    }

    @Override
    public int getTrimLeft() {
        return player.getTrimLeft();
    }

    @Override
    public int getTrimRight() {
        return player.getTrimRight();
    }

    @Override
    public int getVideoRotation() {
        return videoRotation;
    }

    @Override
    public boolean isPlaying() {
        return prepared ? player.isPlaying() : false;
    }

    /**
     * Example: with 3 clips, finishing index 2 wraps videoIndex to 0 and clears autoPlayNext, so
     * the first clip is loaded but not started. Finishing a single video pauses and rewinds the
     * controller.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (this.videoClips != null) {
            videoIndex++;
            if (videoIndex >= videoClips.size()) {
                videoIndex = 0;
                autoPlayNext = false;
            } else {
                autoPlayNext = true;
            }
            this.player.resetTrimForClip(videoIndex);
            setVideoPath(videoClips.get(videoIndex).getPath());
            pendingSeek = 0;
        } else {
            if (mediaController != null) {
                mediaController.onStop();
                mediaController.seekToPosition(0);
            }
        }
    }

    /**
     * Returning false means that, for MediaPlayer-reported errors, MediaPlayer goes on to call
     * onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (errorListener != null) {
            errorListener.onVideoError();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Must come before setEnabled, whose getDuration and seekTo calls come back here and are
        // ignored while not prepared.
        prepared = true;
        Logger.info("playerdebug onPrepared");
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        player.initTrim();
        // Requires setMediaController to have been called before any video is prepared.
        mediaController.setEnabled(true);

        adjustSurfaceSize();
        if (this.autoPlayNext) {
            player.start();
            this.autoPlayNext = false;
        } else {
            new Handler().postDelayed(VideoViewRefresher.create(this), 100);
        }
        if (this.videoClips != null) {
            VideoClip.notifyProgress(this.videoIndex);
        }

    }

    /**
     * Returning false lets the view ignore the rest of the gesture, so the controls toggle once
     * per touch-down.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        toggleController();
        return false;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        videoWidth = mp.getVideoWidth();
        videoHeight = mp.getVideoHeight();
        adjustSurfaceSize();
    }

    /**
     * The tracker is told of the pause even when nothing is playing; in that case only the music
     * is paused.
     */
    @Override
    public void pause() {
        PlaybackTracker.getInstance().onPause();
        if (prepared && player.isPlaying()) {
            Logger.debug("VideoView -- Pause");
            player.pause();
        } else {
            player.pauseMusic();
        }
    }

    /**
     * Rebuilds the player from ClipSettings and reloads the last path passed to setVideoPath. Trim
     * bounds are reapplied only when the settings record a trim; music and video sound always.
     */
    public void renewPlayer() {
        Logger.info("playerdebug - renew");
        ClipSettings settings = ClipSettings.getInstance();
        createPlayer();
        player.setClips(settings.getClips());
        player.setDataPath(settings.getInputPath());
        player.setSpeed(settings.getSpeed());
        player.setMusic(settings.getMusicTrack());
        player.setVideoSoundEnable(settings.keepOriginalAudio());
        if (settings.hasTrim()) {
            player.setTrimLeft(settings.getTrimStart());
            player.setTrimRight(settings.getTrimEnd());
        }
        setVideoPath(videoPath);
    }

    /**
     * Ignored in clip-list mode and before preparation.
     */
    @Override
    public void seekTo(int pos) {
        if (this.videoClips == null && this.prepared) {
            player.seekTo(pos);
            PlaybackTracker.getInstance().setPosition(pos);
        }
    }


    /**
     * setMediaPlayer comes first, then setAnchorView to inflate and bind the views, then
     * setEnabled, which uses both.
     */
    public void setMediaController(CustomMediaController controller) {
        mediaController = controller;
        mediaController.setMediaPlayer(this);
        mediaController.setAnchorView(this);
        mediaController.setEnabled(true);
        PlaybackController.getInstance().setControls(mediaController);
    }

    @Override
    public void setMusic(MusicTrack musicFile) {
        player.setMusic(musicFile);
    }

    @Override
    public void setSpeed(float speed) {
        player.setSpeed(speed);
    }

    @Override
    public void setTrimLeft(int left) {
        player.setTrimLeft(left);
    }

    @Override
    public void setTrimRight(int right) {
        player.setTrimRight(right);
    }

    public void setVideoErrorListener(VideoErrorListener listener) {
        this.errorListener = listener;
    }

    /**
     * Needs setVideoPaths first. Playback resumes on the new clip only if the player was playing
     * when the index changed.
     */
    @Override
    public void setVideoIndex(int i) {
        this.videoIndex = i;
        autoPlayNext = false;
        if (player.isPlaying()) {
            autoPlayNext = true;
        }
        player.resetTrimForClip(videoIndex);
        setVideoPath(videoClips.get(videoIndex).getPath());
        pendingSeek = 0;
    }

    /**
     * Loads asynchronously, and onPrepared fires later; until then the view counts as not
     * prepared. The path is remembered only if reset, setDataPath and prepareAsync all succeed.
     * Failures are printed and go to the error listener, as the player's own errors do.
     */
    public void setVideoPath(String path) {
        try {
            prepared = false;
            player.reset();
            player.setDataPath(path);
            player.prepareAsync();
            videoPath = path;
        } catch (Exception ex) {
            ex.printStackTrace();
            onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Switches into clip-list mode without loading a clip; setVideoIndex or setVideoPath does the
     * loading.
     */
    public void setVideoPaths(ArrayList<VideoClip> videoClips) {
        videoIndex = 0;
        this.videoClips = videoClips;
        videoIndex = 0;
        player.setClips(videoClips);
    }

    @Override
    public void setVideoRotation(int rotation) {
        videoRotation = rotation;
        renderer.setRotation(videoRotation);
        adjustSurfaceSize();
    }

    @Override
    public void setVideoSoundEnable(boolean enable) {
        player.setVideoSoundEnable(enable);
    }

    @Override
    public void start() {
        if (prepared) {
            Logger.debug("VideoView -- Start at " + player.getCurrentPosition());
            Logger.debug("VideoView -- Duration " + player.getDuration());
            // A player already at the end is rewound to 0 so that start replays from the
            // beginning.
            if (player.getCurrentPosition() >= player.getDuration()) {
                player.seekTo(0);
            }
            player.start();
            PlaybackTracker.getInstance().onStart();
        }
    }

    /**
     * The overlay shares the surface's LayoutParams instance, so it starts with the surface's size
     * inside the container.
     */
    public SurfaceOverlayView createOverlay() {
        overlay = new SurfaceOverlayView(context);
        ViewGroup.LayoutParams surfaceParams = mGLSurfaceView.getLayoutParams();
        overlay.setLayoutParams(surfaceParams);
        mSurfaceContainer.addView(overlay);
        return overlay;
    }

    /**
     * Needs createOverlay to have run first; does nothing if the overlay is no longer in the
     * container.
     */
    public void removeOverlay() {
        if (overlay.getParent() == mSurfaceContainer) {
            mSurfaceContainer.removeView(overlay);
        }
    }
}
