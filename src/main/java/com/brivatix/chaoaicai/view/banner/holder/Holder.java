/*
 * ConvenientBanner calls both methods once for each page it instantiates, passing that page's list
 * element.
 */
package com.brivatix.chaoaicai.view.banner.holder;

import android.content.Context;
import android.view.View;

/**
 * 轮播图的一页：createView 先建出页面，updateUI 再把第 position 条数据画上去。
 */
public interface Holder<T> {

    View createView(Context context);

    void updateUI(Context context, int position, T data);
}
