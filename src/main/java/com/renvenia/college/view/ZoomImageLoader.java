package com.renvenia.college.view;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.brivatix.chaoaicai.view.preview.loader.IZoomMediaLoader;

import java.io.File;

/**
 * 图片预览的图片加载（Glide）：网络地址和本地路径都可以
 */
public class ZoomImageLoader implements IZoomMediaLoader {

    @Override
    public void displayImage(Context context, String path, ImageView imageView) {
        // A bare local path ("/storage/...") is loaded as a file; anything else (http, file://,
        // content://) as a uri string.
        Object model = path != null && path.startsWith("/") ? new File(path) : path;
        Glide.with(context).load(model).into(imageView);
    }

    @Override
    public void clearMemory(Context context) {
        Glide.get(context).clearMemory();
    }
}
