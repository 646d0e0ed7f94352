/*
 * This is the only constructor, so the view is built in code rather than inflated from layout XML.
 */
package com.brivatix.chaoaicai.view.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView：整张图居中完整显示。
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
