/*
 * A ClickableSpan that passes clicks to an optional listener and draws its text in a color
 * resource with no underline.
 */
package com.brivatix.chaoaicai.common.util;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.brivatix.chaoaicai.common.R;

public class MySpanClick extends ClickableSpan {

    private Context mContext;
    private OnTextClickListener mListener;
    private int colorId = R.color.col_518dff; // 默认链接颜色

    public MySpanClick(Context context, int colorId, OnTextClickListener listener) {
        this.mContext = context;
        // -1 leaves colorId at its default, col_518dff.
        if(colorId!=-1)this.colorId = colorId;
        this.mListener = listener;
    }

    public MySpanClick(Context context, OnTextClickListener listener) {
        this(context, -1, listener);
    }

    public MySpanClick(Context context) {
        this(context,null);
    }

    @Override
    public void onClick(View widget) {
        // A span built without a listener ignores clicks but still draws as a link.
        if(mListener!=null)mListener.onClick(widget);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // colorId must be a color resource id, not a packed color value, because it is resolved
        // through the context's resources on every draw.
        ds.setColor(mContext.getResources().getColor(colorId));
        ds.setUnderlineText(false); // 默認有下划線.設置為false去除
    }

    /**
     * 点击事件
     */
    public interface OnTextClickListener {
        void onClick(View widget);
    }
}
