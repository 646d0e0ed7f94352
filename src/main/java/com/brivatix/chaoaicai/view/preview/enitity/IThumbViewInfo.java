package com.brivatix.chaoaicai.view.preview.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

/**
 * 预览列表中的一张图片，随 Intent 传给预览页，所以是 Parcelable。
 */
public interface IThumbViewInfo extends Parcelable {

    //图片地址：本地路径或网址
    String getUrl();

    //缩略图在屏幕上的位置，可以为 null
    Rect getBounds();

    //视频地址，可以为 null
    String getVideoUrl();
}
