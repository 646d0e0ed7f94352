package com.cb.media.player;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.cb.media.controller.TxVideoPlayerController;

import java.io.File;
import java.util.Map;

/**
 * Stand-in for the NiceVideoPlayer video player (repackaged as com.cb.media, not served by any
 * registry): a FrameLayout holding an android.widget.VideoView, with the controller on top.
 * NiceVideoPlayerManager keeps the player that was started last.
 */
public class NiceVideoPlayer extends FrameLayout {

    private final VideoView videoView;
    private TxVideoPlayerController controller;
    /** Where pause() stopped; the surface and its player may be gone when playback resumes. */
    private int pausedPosition;

    public NiceVideoPlayer(Context context) {
        this(context, null);
    }

    public NiceVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setController(TxVideoPlayerController controller) {
        if (this.controller != null) {
            removeView(this.controller);
        }
        this.controller = controller;
        controller.setNiceVideoPlayer(this);
        addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param url     an http(s) url, or a local file path
     * @param headers request headers, may be null
     */
    public void setUp(String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri uri = url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url);
        pausedPosition = 0;
        videoView.setVideoURI(uri, headers);
    }

    /**
     * Starts or resumes playback; the video plays as soon as it is prepared.
     */
    public void start() {
        NiceVideoPlayerManager.instance().setCurrentNiceVideoPlayer(this);
        if (pausedPosition > 0) {
            videoView.seekTo(pausedPosition);
            pausedPosition = 0;
        }
        videoView.start();
    }

    public void pause() {
        pausedPosition = videoView.getCurrentPosition();
        videoView.pause();
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void seekTo(long position) {
        videoView.seekTo((int) position);
    }

    /**
     * The playback position in milliseconds; while paused, where pause() stopped.
     */
    public long getCurrentPosition() {
        return pausedPosition > 0 ? pausedPosition : videoView.getCurrentPosition();
    }

    void release() {
        pausedPosition = 0;
        videoView.stopPlayback();
    }
}
