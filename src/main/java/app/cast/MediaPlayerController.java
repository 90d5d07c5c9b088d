/*
 * Drives an Android MediaPlayer, either behind a VideoView (type 0) or standalone (type 1),
 * through a PlayerAdapter, and implements PlayerControls. The prepared listener is installed at
 * construction. The error, info and completion listeners are installed only by setListener. On
 * prepare the controller configures audio, posts its progress task to the main handler, starts
 * playback and seeks to any saved start position. Seeks re-post the progress task, and completion
 * removes it.
 */
package app.cast;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.VideoView;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import media.ListenerStub;
import media.PlayerAdapter;

import task.DispatchRunnable;

public final class MediaPlayerController implements PlayerControls {
    /**
     * Bound to the main looper, so the progress task and its removals all run on the main thread.
     */
    public final Handler mainHandler;
    public int startPosition;
    public boolean prepared;
    /**
     * 3000 ms; previous() restarts the current item only once playback is past this point.
     */
    public static final int SEEK_THRESHOLD_MS = (int)TimeUnit.SECONDS.toMillis(3);
    public final PlayerAdapter playerAdapter;
    public Context context;
    public PlayerListener listener;
    public boolean released;
    public Object videoSurface;
    public final DispatchRunnable progressTask;
    /**
     * Initial listener, so callbacks have a non-null target before setListener is called.
     */
    public static final ListenerStub DEFAULT_ADAPTER = new ListenerStub(11);
    public int reserved;
    // 0: VideoView backed, 1: plain MediaPlayer
    public int playerType;

    /**
     * The prepared listener is installed here rather than in setListener, so preparation is
     * handled even if no listener is ever set.
     */
    public MediaPlayerController(PlayerAdapter adapter) {
        this.playerAdapter = adapter;
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.listener = DEFAULT_ADAPTER;
        this.progressTask = new DispatchRunnable(23, this);
        adapter.setOnPreparedListener(new PreparedListener(this));
    }

    /**
     * Guarded by released, so repeat calls do nothing. Listeners are detached before the adapter
     * is released, so no callback reaches this controller afterwards.
     */
    public final void release() {
        if (this.released) {
            return;
        }
        PlayerAdapter playerAdapter = this.playerAdapter;
        playerAdapter.setOnPreparedListener(null);
        playerAdapter.setOnErrorListener(null);
        playerAdapter.setOnInfoListener(null);
        playerAdapter.setOnCompletionListener(null);
        playerAdapter.release();
        this.startPosition = 0;
        this.released = true;
    }

    public final void stop() {
        this.playerAdapter.stop();
    }

    /**
     * Removing the task before posting it keeps a single pending copy, so repeated seeks don't
     * stack parallel progress loops.
     */
    public final void seekTo(int position) {
        this.playerAdapter.seekTo(position);
        Handler handler = this.mainHandler;
        DispatchRunnable task = this.progressTask;
        handler.removeCallbacks(task);
        handler.post(task);
    }

    public final void setStartPosition(int position) {
        this.startPosition = position;
    }

    public final boolean isReady() {
        return this.prepared;
    }

    public final void start() {
        this.playerAdapter.start();
    }

    public final boolean next() {
        return false;
    }

    /**
     * At 2500 ms this returns false and leaves the position alone, so the caller can move to a
     * previous item. At 4000 ms it seeks to 0 and returns true.
     */
    public final boolean previous() {
        if (this.playerAdapter.getCurrentPosition() < SEEK_THRESHOLD_MS) {
            return false;
        }
        this.seekTo(0);
        return true;
    }

    /**
     * VideoView-backed form: marks type 0 and keeps the view as the video surface.
     */
    public MediaPlayerController(Context context, VideoView videoView) {
        this(new PlayerAdapter(videoView));
        this.playerType = 0;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoView, "videoView");
        this.context = context;
        this.videoSurface = videoView;
    }

    public MediaPlayerController(Context context) {
        this(context, new MediaPlayer());
    }

    /**
     * Creates its own MediaPlayer, marks type 1 and keeps that player as the video surface.
     */
    private MediaPlayerController(Context context, MediaPlayer mediaPlayer) {
        this(new PlayerAdapter(8, mediaPlayer));
        this.playerType = 1;
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
        this.videoSurface = mediaPlayer;
    }

    /**
     * Both player types hold a wake lock and use the media usage; only the VideoView type also
     * sets FLAG_HW_AV_SYNC, and its content type is movie rather than music.
     */
    public final void configureAudio(MediaPlayer mediaPlayer) {
        // Runs from PreparedListener each time media is prepared. The partial wake lock keeps the
        // CPU running during playback with the screen off.
        switch (this.playerType) {
            case 0: {
                Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
                Context context = this.context;
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setFlags(AudioAttributes.FLAG_HW_AV_SYNC).setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build();
                mediaPlayer.setAudioAttributes(attributes);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(mediaPlayer, "mediaPlayer");
                Context context = this.context;
                mediaPlayer.setWakeMode(context, PowerManager.PARTIAL_WAKE_LOCK);
                AudioAttributes attributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA).setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build();
                mediaPlayer.setAudioAttributes(attributes);
                return;
            }
        }
    }

    /**
     * The error, info and completion listeners exist only after this call. Calling it again
     * replaces all three and the listener.
     */
    public final void setListener(PlayerListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
        ErrorListener errorListener = new ErrorListener(0, this);
        PlayerAdapter adapter = this.playerAdapter;
        adapter.setOnErrorListener(errorListener);
        adapter.setOnInfoListener(new InfoListener(this));
        adapter.setOnCompletionListener(new CompletionListener(this));
    }

}
