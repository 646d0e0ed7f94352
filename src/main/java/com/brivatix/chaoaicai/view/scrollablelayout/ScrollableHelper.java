/*
 * Holds the current page's container and tells ScrollableLayout whether that page's scrollable
 * view is at its top.
 */
package com.brivatix.chaoaicai.view.scrollablelayout;

import android.view.View;

/**
 * 记录 ScrollableLayout 当前页面里可滚动的 View，用来判断它是否已经滚到顶部。
 */
public class ScrollableHelper {

    public interface ScrollableContainer {

        View getScrollableView();
    }

    private ScrollableContainer mCurrentContainer;

    //切换页面时设置当前页；getScrollableView 到用的时候才调用，所以可以在页面建好之前设置
    public void setCurrentScrollableContainer(ScrollableContainer container) {
        mCurrentContainer = container;
    }

    //当前页的内容在顶部（或还没有内容）
    boolean isTop() {
        // No container or no view yet counts as top, letting the header come back.
        View view = mCurrentContainer == null ? null : mCurrentContainer.getScrollableView();
        return view == null || !view.canScrollVertically(-1);
    }
}
