/*
 * Supplies a plain ScrollView as the refreshable view, so the base class puts the XML child into
 * it and starts pulls when that ScrollView is at its top.
 */
package com.brivatix.chaoaicai.view.pulltorefresh.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.base.PullToRefreshBase;

/**
 * 可下拉刷新的 ScrollView。和 ScrollView 一样，XML 里只能写一个直接子 View。
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
