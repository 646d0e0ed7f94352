package com.brivatix.chaoaicai.view.compress;

import java.io.File;

/**
 * 压缩回调，三个方法都在主线程调用。
 */
public interface OnCompressListener {

    //开始压缩
    void onStart();

    //压缩完成，file 是压缩后的图片（或原图，见 Luban.Builder 的 ignoreBy 和 filter）
    void onSuccess(File file);

    //压缩失败
    void onError(Throwable e);
}
