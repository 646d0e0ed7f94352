package com.cb.media.controller;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cb.media.player.NiceVideoPlayer;

/**
 * Part of the NiceVideoPlayer stand-in (see com.cb.media.player.NiceVideoPlayer): the layer over
 * the video with the title at the top; a tap pauses or plays.
 */
public class TxVideoPlayerController extends FrameLayout {

    private final TextView tvTitle;
    private NiceVideoPlayer player;

    public TxVideoPlayerController(Context context) {
        super(context);
        tvTitle = new TextView(context);
        tvTitle.setTextColor(Color.WHITE);
        tvTitle.setSingleLine(true);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        tvTitle.setPadding(padding, padding, padding, padding);
        addView(tvTitle, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player == null) {
                    return;
                }
                if (player.isPlaying()) {
                    player.pause();
                } else {
                    player.start();
                }
            }
        });
    }

    /**
     * Called by NiceVideoPlayer.setController.
     */
    public void setNiceVideoPlayer(NiceVideoPlayer player) {
        this.player = player;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * This controller has no progress bar, so the position can never be changed by the user;
     * kept for the callers, no effect.
     */
    public void setCanChangeProgress(boolean canChangeProgress) {
    }
}
