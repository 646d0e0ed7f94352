package com.brivatix.chaoaicai.view.compress;

/**
 * 决定一张图片是否压缩：返回 false 的路径原样交回。
 */
public interface CompressionPredicate {

    boolean apply(String path);
}
