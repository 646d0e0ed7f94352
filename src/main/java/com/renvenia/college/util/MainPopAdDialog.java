/*
 * Builds a title-less dialog entirely in code on a transparent window: an ad image three quarters
 * of the screen wide above a white "×" close button. Glide loads the image from picUrl. A tap on
 * the image closes the dialog and then calls the listener. A touch outside never cancels it; back
 * cancels only when isBack is true.
 */
package com.renvenia.college.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * 首页弹窗广告：广告图片和下方的关闭按钮。点击图片回调并关闭弹窗。
 */
public class MainPopAdDialog extends Dialog {

    /**
     * Receives the tapped image view; the listener may be null, in which case a tap only closes
     * the dialog.
     */
    public interface OnContentClickListner {
        void onContentClick(View v);
    }

    private final String picUrl;
    private final OnContentClickListner mListener;
    private final boolean isBack;

    /**
     * @param isBack 是否可以点击返回取消
     */
    public MainPopAdDialog(Context context, String picUrl, OnContentClickListner listener, boolean isBack) {
        super(context);
        this.picUrl = picUrl;
        this.mListener = listener;
        this.isBack = isBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Multiplying before dividing keeps integer precision: a 1080-pixel-wide screen gives an
        // 810-pixel image. Its height follows the image's aspect ratio through adjustViewBounds.
        int width = getContext().getResources().getDisplayMetrics().widthPixels * 3 / 4;
        float density = getContext().getResources().getDisplayMetrics().density;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);

        ImageView imgContent = new ImageView(getContext());
        imgContent.setAdjustViewBounds(true);
        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed before the listener runs, so the callback can open another screen
                // without the dialog still on top.
                dismiss();
                if (mListener != null) {
                    mListener.onContentClick(v);
                }
            }
        });
        root.addView(imgContent, new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT));

        TextView tvClose = new TextView(getContext());
        tvClose.setText("×");
        tvClose.setTextColor(Color.WHITE);
        tvClose.setTextSize(30);
        tvClose.setGravity(Gravity.CENTER);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A 48 by 48 dp square with a 16 dp gap above; at density 3 that is 144 by 144 pixels, 48
        // pixels below the image.
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density));
        closeParams.topMargin = (int) (16 * density);
        root.addView(tvClose, closeParams);

        setContentView(root);
        // Transparent, so only the image and the button show, without the dialog's default
        // background.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCanceledOnTouchOutside(false);
        setCancelable(isBack);

        // The load starts once the view column exists; until it completes, the image view is
        // empty.
        Glide.with(getContext()).load(picUrl).into(imgContent);
    }
}
