/*
 * A vertical container that puts a text header above a scrollable view from createRefreshableView
 * and grows the header with downward drags. onInterceptTouchEvent watches moves and takes over
 * once a pull starts at the top; from then on, onTouchEvent sizes the header at half the finger
 * travel. On release, a long enough pull sets isRefreshing and calls the listener, and the header
 * stays open until onRefreshComplete. While isRefreshing is set, no new pull starts.
 */
package com.brivatix.chaoaicai.view.pulltorefresh.scrollview.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新的容器：上面是刷新提示，下面是可滚动的 View（由子类创建）。
 * 布局 XML 里写在它里面的子 View 会被放进那个可滚动的 View 中，id 照常可以找到。
 * 可滚动的 View 在顶部时向下拉，拉过提示的高度松手就回调 onRefresh，onRefreshComplete() 后收起。
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {

        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    //手指移动距离与提示拉出高度之比
    private static final float DRAG_RATE = 2f;

    private final TextView mHeader;
    //拉出这么高松手才刷新，刷新时提示也停在这个高度
    private final int mHeaderHeight;
    /**
     * Minimum finger travel before a move counts as a pull.
     */
    private final int mTouchSlop;
    private final T mRefreshableView;
    private OnRefreshListener<T> mOnRefreshListener;
    private boolean isRefreshing;
    private boolean isBeingDragged;
    private float mLastX;
    private float mLastY;
    /**
     * Finger y when the pull was taken over; header height is measured from here, so it starts at
     * 0 instead of jumping by the slop.
     */
    private float mStartY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // 50dp rounded to pixels, e.g. 150 at density 3.0.
        mHeaderHeight = (int) (50 * getResources().getDisplayMetrics().density + 0.5f);

        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mHeader.setTextColor(0xFF999999);
        mHeader.setText("下拉刷新");
        mHeader.setVisibility(INVISIBLE);
        // Uses super.addView because the override below forwards to mRefreshableView, which is
        // still null at this point.
        super.addView(mHeader, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        mRefreshableView = createRefreshableView(context);
        // Height 0 with weight 1 lets the scrollable view fill whatever space the header leaves.
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * 创建里面可滚动的 View，它必须是 ViewGroup，XML 里的子 View 会加到它里面。
     */
    protected abstract T createRefreshableView(Context context);

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
    }

    //结束刷新，收起提示
    public void onRefreshComplete() {
        isRefreshing = false;
        mHeader.setText("下拉刷新");
        setHeaderHeight(0);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // 布局里的子 View 都放进可滚动的 View
        ((ViewGroup) mRefreshableView).addView(child, index, params);
    }

    //可滚动的 View 已经在顶部
    private boolean isReadyForPull() {
        // canScrollVertically(-1) false means it cannot scroll further up, so it is at the top.
        return !isRefreshing && !mRefreshableView.canScrollVertically(-1);
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
        lp.height = Math.max(0, height);
        mHeader.setLayoutParams(lp);
        // 收起时文字也隐藏
        mHeader.setVisibility(lp.height > 0 ? VISIBLE : INVISIBLE);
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
                // Offsets are measured from the down point, so slow moves still add up past the
                // slop.
                float dy = ev.getY() - mLastY;
                float dx = ev.getX() - mLastX;
                // 在顶部向下拉才接管
                if (!isBeingDragged && dy > mTouchSlop && dy > Math.abs(dx) && isReadyForPull()) {
                    isBeingDragged = true;
                    mStartY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the child; onTouchEvent then receives
        // it.
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 按在没有子 View 接收的地方，也从这里开始判断
                mLastX = ev.getX();
                mLastY = ev.getY();
                // Claiming the down event keeps the following moves coming here.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!isBeingDragged) {
                    float dy = ev.getY() - mLastY;
                    if (dy > mTouchSlop && isReadyForPull()) {
                        isBeingDragged = true;
                        mStartY = ev.getY();
                    }
                }
                if (isBeingDragged) {
                    // Example: 320 px below mStartY gives 160 px, which at density 3.0 passes the
                    // 150 px threshold.
                    int height = (int) ((ev.getY() - mStartY) / DRAG_RATE);
                    setHeaderHeight(height);
                    mHeader.setText(height >= mHeaderHeight ? "释放立即刷新" : "下拉刷新");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    // Without a listener, a full pull just collapses and isRefreshing is not set.
                    if (mHeader.getLayoutParams().height >= mHeaderHeight && mOnRefreshListener != null) {
                        isRefreshing = true;
                        mHeader.setText("正在刷新...");
                        // Held at the threshold height until onRefreshComplete resets it.
                        setHeaderHeight(mHeaderHeight);
                        mOnRefreshListener.onRefresh(this);
                    } else {
                        setHeaderHeight(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
