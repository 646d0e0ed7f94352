package com.cb.media.player;

/**
 * Part of the NiceVideoPlayer stand-in (see NiceVideoPlayer): keeps the player started last, so a
 * screen can suspend, resume and release it from its lifecycle callbacks.
 */
public class NiceVideoPlayerManager {

    private static NiceVideoPlayerManager instance;

    private NiceVideoPlayer current;
    private boolean suspended;

    public static synchronized NiceVideoPlayerManager instance() {
        if (instance == null) {
            instance = new NiceVideoPlayerManager();
        }
        return instance;
    }

    /**
     * A different player taking over releases the previous one.
     */
    void setCurrentNiceVideoPlayer(NiceVideoPlayer player) {
        if (current != player) {
            releaseNiceVideoPlayer();
            current = player;
        }
    }

    /**
     * Pauses the current player if it is playing (e.g. when the screen stops).
     */
    public void suspendNiceVideoPlayer() {
        if (current != null && current.isPlaying()) {
            current.pause();
            suspended = true;
        }
    }

    /**
     * Plays on what suspendNiceVideoPlayer paused.
     */
    public void resumeNiceVideoPlayer() {
        if (current != null && suspended) {
            suspended = false;
            current.start();
        }
    }

    /**
     * There is no full-screen or small-window mode to leave here, so back is never consumed.
     */
    public boolean onBackPressd() {
        return false;
    }

    public void releaseNiceVideoPlayer() {
        if (current != null) {
            current.release();
            current = null;
        }
        suspended = false;
    }
}
