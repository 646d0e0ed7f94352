/*
 * Moves its own scroll offset between 0 and the header height so the header slides away before the
 * page content scrolls. onMeasure sets maxY from the header and lays the children out taller by
 * that amount, and scrollTo clamps every offset to 0..maxY. onInterceptTouchEvent takes a vertical
 * drag only when the header can still move that way, asking ScrollableHelper whether the content
 * is at its top before pulling down; onTouchEvent then turns finger movement into scrollBy.
 */
package com.brivatix.chaoaicai.view.scrollablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 竖直的 LinearLayout，第一个子 View 是头部，其余（如 TabLayout 和 ViewPager）在下面。
 * 向上滑时先把头部滚走，头部滚完后由当前页的内容自己滚动；
 * 向下滑时当前页的内容到顶了（见 ScrollableHelper）才把头部拉回来。
 * 子 View 按 "自身高度 + 头部高度" 排布，头部滚走后下面的内容正好占满，
 * 所以最后一个子 View（ViewPager）用 match_parent 或 layout_weight。
 */
public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper mHelper = new ScrollableHelper();
    private final int mTouchSlop;
    //头部高度，也是最多能滚动的距离
    private int maxY;
    private float mLastX;
    private float mLastY;
    private boolean isBeingDragged;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public ScrollableHelper getHelper() {
        return mHelper;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View head = getChildAt(0);
        maxY = 0;
        if (head != null && head.getVisibility() != GONE) {
            // An unspecified height lets the header take its natural height, which becomes maxY.
            measureChildWithMargins(head, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            maxY = head.getMeasuredHeight();
        }
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // 子 View 按多出一个头部的高度排布，自身仍是原来的高度
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height + maxY, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), height);
        // Keeps the offset valid when the header got shorter.
        if (getScrollY() > maxY) {
            scrollTo(0, maxY);
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // scrollBy goes through scrollTo, so this clamp also covers touch scrolling.
        super.scrollTo(x, Math.max(0, Math.min(y, maxY)));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = ev.getX();
                mLastY = ev.getY();
                isBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                float dx = ev.getX() - mLastX;
                if (!isBeingDragged && Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    // 上滑且头部还没滚完，或下滑、内容已在顶部且头部没有全露出来
                    if ((dy < 0 && getScrollY() < maxY) || (dy > 0 && getScrollY() > 0 && mHelper.isTop())) {
                        isBeingDragged = true;
                        // Reset here so the first scroll step starts from this point, not from the
                        // down point.
                        mLastY = ev.getY();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按在头部等不接收触摸的地方时，由这里开始滚动
                mLastX = ev.getX();
                mLastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                // Reached for drags this view owns from the start, such as on the header, so no
                // direction check applies.
                if (!isBeingDragged && Math.abs(y - mLastY) > mTouchSlop) {
                    isBeingDragged = true;
                    mLastY = y;
                }
                if (isBeingDragged) {
                    // A finger moving up gives a positive delta and scrolls the header away; e.g.
                    // y 520 to 500 scrolls by 20.
                    int delta = (int) (mLastY - y);
                    // 内容没到顶时不把头部拉回来
                    if (delta > 0 || mHelper.isTop()) {
                        scrollBy(0, delta);
                    }
                    // Updated even when the scroll is skipped, so held-back distance does not pile
                    // up.
                    mLastY = y;
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                return true;
            default:
                return true;
        }
    }
}
