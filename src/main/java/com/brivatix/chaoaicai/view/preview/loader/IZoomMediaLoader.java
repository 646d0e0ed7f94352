package com.brivatix.chaoaicai.view.preview.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 预览页加载图片的方式，由应用实现后交给 ZoomMediaLoader.init。
 */
public interface IZoomMediaLoader {

    /**
     * 把 path（本地文件路径或网址）显示到 imageView 上，在主线程调用。
     */
    void displayImage(Context context, String path, ImageView imageView);

    /**
     * 预览页关闭时调用，释放内存缓存，在主线程调用。
     */
    void clearMemory(Context context);
}
