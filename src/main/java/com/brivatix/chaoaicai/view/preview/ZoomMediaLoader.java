/*
 * Single shared holder for the preview loader: init stores it, a later init replaces it, and this
 * package reads it through getLoader.
 */
package com.brivatix.chaoaicai.view.preview;

import com.brivatix.chaoaicai.view.preview.loader.IZoomMediaLoader;

/**
 * 保存预览页使用的图片加载器，应用启动时 init 一次。
 */
public class ZoomMediaLoader {

    private static final ZoomMediaLoader INSTANCE = new ZoomMediaLoader();

    /**
     * Null until init runs.
     */
    private IZoomMediaLoader loader;

    private ZoomMediaLoader() {
    }

    public static ZoomMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IZoomMediaLoader loader) {
        this.loader = loader;
    }

    IZoomMediaLoader getLoader() {
        return loader;
    }
}
