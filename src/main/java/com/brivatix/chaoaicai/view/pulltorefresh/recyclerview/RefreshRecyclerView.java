/*
 * Adds pull-to-refresh and load-more to a RecyclerView through a wrapping adapter and two private
 * views. Touch moves in onTouchEvent drive RefreshHeader, whose state decides when onRefresh
 * fires, while scroll callbacks run checkLoadMore to show LoadingFooter and call onLoadMore. The
 * flags isLoadingData and isNoMore, together with the header's refreshing state, gate each
 * callback until the caller answers with refreshComplete, loadMoreComplete or setNoMore. An
 * observer on the inner adapter keeps the wrapper in step, and a span lookup keeps the extra rows
 * full width in a grid.
 */
package com.brivatix.chaoaicai.view.pulltorefresh.recyclerview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 带下拉刷新和上拉加载更多的 RecyclerView。
 * setAdapter 会把传入的 adapter 包一层，列表依次是：下拉刷新头（位置 0）、addHeaderView 加入的头部、
 * 原 adapter 的条目、加载更多的底部（只在 setLoadingMoreEnabled(true) 时有，默认有）。
 * 原 adapter 的 notifyItemChanged / notifyItemRangeChanged 的位置按包装后的列表算（位置 0 是刷新头，
 * 见 StudentSignInfoAdapter.updateItem 的 position + 1），原样转发；notifyDataSetChanged、插入、删除、
 * 移动都整体刷新。
 */
public class RefreshRecyclerView extends RecyclerView {

    public interface LoadingListener {

        void onRefresh();

        void onLoadMore();
    }

    /**
     * Reserved view types for the two fixed rows; the inner adapter must not return these values,
     * or its items would be built as the refresh header or the footer.
     */
    private static final int TYPE_REFRESH_HEADER = -10001;
    private static final int TYPE_FOOTER = -10002;
    //第 i 个头部的类型是 TYPE_HEADER_BASE + i
    private static final int TYPE_HEADER_BASE = -20000;
    //手指移动距离与刷新头拉出高度之比
    private static final float DRAG_RATE = 2f;

    /**
     * A header's index here is both its row offset after the refresh header and its view type
     * offset from TYPE_HEADER_BASE.
     */
    private final List<View> mHeaderViews = new ArrayList<>();
    private final RefreshHeader mRefreshHeader;
    private final LoadingFooter mFooter;
    private WrapAdapter mWrapAdapter;
    private LoadingListener mLoadingListener;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMoreEnabled = true;
    /**
     * Set by checkLoadMore and cleared by loadMoreComplete, setNoMore or disabling load-more;
     * while it is set, no further onLoadMore is sent.
     */
    private boolean isLoadingData;
    private boolean isNoMore;
    /**
     * -1 means no start point is recorded for the current gesture; onTouchEvent fills it in from
     * the first event it sees.
     */
    private float mLastY = -1;

    /**
     * Registered on the inner adapter in setAdapter and unregistered again when another adapter
     * replaces it.
     */
    private final AdapterDataObserver mDataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyWrapChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            if (mWrapAdapter != null) {
                mWrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyWrapChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyWrapChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyWrapChanged();
        }
    };

    public RefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new RefreshHeader(context);
        mFooter = new LoadingFooter(context);
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
        if (!enabled) {
            // Collapses the header and drops any refreshing state, so a refresh in progress also
            // ends visually.
            mRefreshHeader.reset();
        }
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        // The early return avoids a full list refresh when nothing changes.
        if (loadingMoreEnabled == enabled) {
            return;
        }
        loadingMoreEnabled = enabled;
        if (!enabled) {
            // Clears the pending flag so that re-enabling load-more later can trigger onLoadMore
            // again.
            isLoadingData = false;
        }
        // 底部加入或移出列表
        notifyWrapChanged();
    }

    /**
     * true：底部显示"没有更多了"，不再触发 onLoadMore；false：隐藏底部，可以再加载。
     */
    public void setNoMore(boolean noMore) {
        // Also ends any pending load, so this can be called in place of loadMoreComplete.
        isLoadingData = false;
        isNoMore = noMore;
        if (noMore) {
            mFooter.showNoMore();
        } else {
            mFooter.hide();
        }
    }

    //结束下拉刷新
    public void refreshComplete() {
        mRefreshHeader.reset();
    }

    //结束加载更多
    public void loadMoreComplete() {
        isLoadingData = false;
        // The no-more text stays once setNoMore(true) was called; otherwise the text is hidden but
        // the footer row keeps its height.
        if (isNoMore) {
            mFooter.showNoMore();
        } else {
            mFooter.hide();
        }
    }

    /**
     * 显示正在刷新并回调 onRefresh（需要已设置 LoadingListener 且允许下拉刷新）。
     */
    public void refresh() {
        // Without a listener, or with pull refresh off, this does nothing at all.
        if (pullRefreshEnabled && mLoadingListener != null) {
            mRefreshHeader.setRefreshing();
            mLoadingListener.onRefresh();
        }
    }

    /**
     * 加在下拉刷新头之后、列表条目之前，按加入的顺序排列。
     */
    public void addHeaderView(View view) {
        if (view.getLayoutParams() == null) {
            // 没有父布局 inflate 出来的头部默认占满宽度
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Full refresh, because every inner position shifts down by one.
        mHeaderViews.add(view);
        notifyWrapChanged();
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Unregister from the previous inner adapter first; otherwise its later changes would
        // still refresh the new wrapper.
        if (mWrapAdapter != null) {
            mWrapAdapter.adapter.unregisterAdapterDataObserver(mDataObserver);
        }
        // A null adapter clears the wrapper too, which is why each use of mWrapAdapter checks for
        // null.
        mWrapAdapter = adapter == null ? null : new WrapAdapter(adapter);
        super.setAdapter(mWrapAdapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(mDataObserver);
        }
        // Called from both setAdapter and setLayoutManager, so the lookup is applied whichever of
        // them is set last.
        applySpanSizeLookup();
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        applySpanSizeLookup();
    }

    /**
     * 网格布局时，刷新头、头部和底部占满一行。
     */
    private void applySpanSizeLookup() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Inner items take one span and every other row takes the whole row. Example
                    // with span count 3, one added header and 4 items: positions 0, 1 and 6 return
                    // 3, positions 2 to 5 return 1. With no wrapper yet, every position returns 1.
                    return mWrapAdapter != null && !mWrapAdapter.isInnerPosition(position) ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    private void notifyWrapChanged() {
        if (mWrapAdapter != null) {
            mWrapAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // 按下事件可能被子 View 消费，这里补记起点
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw screen coordinates; the delta is measured from the previous event, so each
                // move adds only its own step.
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull()) {
                    // Example: a 30 px finger move down grows the header by 15 px; upward moves
                    // shrink it and are ignored while it is collapsed.
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0) {
                        // 正在拉出刷新头，列表本身不滚动
                        return false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // releaseAction also collapses a header that was not pulled far enough, so it runs
                // before the listener check and is reached even with no listener.
                if (canPull() && mRefreshHeader.releaseAction() && mLoadingListener != null) {
                    mLoadingListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    //列表在顶部（刷新头在屏幕上）且没有在刷新
    private boolean canPull() {
        // A parent means the header row is attached to this list, and a top of 0 or more means
        // that row is not scrolled partly off; a header already refreshing ignores pulls.
        return pullRefreshEnabled && !mRefreshHeader.isRefreshing()
                && mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // The idle check catches a fling that stops at the bottom.
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Only scrolls toward the end can reveal the footer, so other scrolls skip the check.
        if (dy > 0) {
            checkLoadMore();
        }
    }

    /**
     * 滚到底部（加载更多的底部露出）时回调 onLoadMore。
     */
    private void checkLoadMore() {
        // Each guard blocks a duplicate or conflicting callback: one load at a time, none after
        // setNoMore(true), none during a refresh.
        if (mLoadingListener == null || mWrapAdapter == null || !loadingMoreEnabled
                || isLoadingData || isNoMore || mRefreshHeader.isRefreshing()) {
            return;
        }
        LayoutManager layout = getLayoutManager();
        // GridLayoutManager extends LinearLayoutManager, so grids pass; other layout managers
        // never trigger load-more.
        if (!(layout instanceof LinearLayoutManager)) {
            return;
        }
        int itemCount = mWrapAdapter.getItemCount();
        int lastVisible = ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        // 整个列表一屏就能放下时不算滚到底
        if (lastVisible >= itemCount - 1 && layout.getChildCount() < itemCount) {
            isLoadingData = true;
            mFooter.showLoading();
            mLoadingListener.onLoadMore();
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; at density 3.0, dp(50) is 150.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Maps positions and view types between the fixed rows and the inner adapter, which sees only
     * its own positions.
     */
    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
        }

        //刷新头 + 添加的头部
        private int headerCount() {
            // The refresh header row is counted even when pull refresh is disabled; it just stays
            // at height 0.
            return 1 + mHeaderViews.size();
        }

        boolean isInnerPosition(int position) {
            // Example: with 2 added headers (headerCount 3) and 5 items, positions 3 to 7 are
            // inner.
            return position >= headerCount() && position < headerCount() + adapter.getItemCount();
        }

        @Override
        public int getItemCount() {
            // The footer row exists only while load-more is enabled, which is why toggling it
            // forces a full refresh.
            return headerCount() + adapter.getItemCount() + (loadingMoreEnabled ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_REFRESH_HEADER;
            }
            if (position < headerCount()) {
                // Position 1 is header index 0, so the type is TYPE_HEADER_BASE plus the list
                // index.
                return TYPE_HEADER_BASE + position - 1;
            }
            int adjPosition = position - headerCount();
            if (adjPosition < adapter.getItemCount()) {
                return adapter.getItemViewType(adjPosition);
            }
            return TYPE_FOOTER;
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_REFRESH_HEADER) {
                return new SimpleViewHolder(mRefreshHeader);
            }
            if (viewType == TYPE_FOOTER) {
                return new SimpleViewHolder(mFooter);
            }
            // Reverses the header type: -20000 + i gives i. Inner adapter types must stay outside
            // TYPE_HEADER_BASE to TYPE_HEADER_BASE + header count - 1.
            int headerIndex = viewType - TYPE_HEADER_BASE;
            if (headerIndex >= 0 && headerIndex < mHeaderViews.size()) {
                return new SimpleViewHolder(mHeaderViews.get(headerIndex));
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Fixed rows hold their own views, so nothing is bound for them; inner positions are
            // shifted down by headerCount.
            if (isInnerPosition(position)) {
                adapter.onBindViewHolder(holder, position - headerCount());
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            // The same shift applies to partial binds, so payloads from notifyItemRangeChanged
            // reach the inner adapter with its own position.
            if (isInnerPosition(position)) {
                adapter.onBindViewHolder(holder, position - headerCount(), payloads);
            }
        }
    }

    /**
     * Holder for the fixed rows; each wraps a single view instance owned by this list.
     */
    private static class SimpleViewHolder extends ViewHolder {
        SimpleViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 下拉刷新头：高度随手指拉出，超过文字高度松手即刷新。
     */
    private class RefreshHeader extends LinearLayout {
        private static final int STATE_NORMAL = 0;
        private static final int STATE_RELEASE_TO_REFRESH = 1;
        private static final int STATE_REFRESHING = 2;

        private final TextView mText;
        private final int mContentHeight;
        /**
         * Starts at -1 so the constructor's setState(STATE_NORMAL) is not skipped and sets the
         * text.
         */
        private int mState = -1;

        RefreshHeader(Context context) {
            super(context);
            // 只露出一部分时显示文字的下半部分
            setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // The pull needed before release arms a refresh, and the height held while refreshing.
            mContentHeight = dp(50);
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mText.setTextColor(0xFF999999);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, mContentHeight));
            // Starts at height 0; the layout params height is the visible height that every method
            // below reads and writes.
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }

        private void setState(int state) {
            if (state == mState) {
                return;
            }
            mState = state;
            if (state == STATE_REFRESHING) {
                mText.setText("正在刷新...");
            } else if (state == STATE_RELEASE_TO_REFRESH) {
                mText.setText("释放立即刷新");
            } else {
                mText.setText("下拉刷新");
            }
        }

        boolean isRefreshing() {
            return mState == STATE_REFRESHING;
        }

        int getVisibleHeight() {
            // Reads the requested layout height, not the measured one, so a value set by onMove is
            // seen at once.
            return getLayoutParams().height;
        }

        private void setVisibleHeight(int height) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            // Clamped at 0, so a large upward move cannot give a negative height.
            lp.height = Math.max(0, height);
            setLayoutParams(lp);
            // 收起时文字也隐藏
            mText.setVisibility(lp.height > 0 ? VISIBLE : INVISIBLE);
        }

        void onMove(float delta) {
            // Growth starts only on a downward delta; once the header is open, upward deltas
            // shrink it. The int cast drops fractions.
            if (getVisibleHeight() > 0 || delta > 0) {
                setVisibleHeight(getVisibleHeight() + (int) delta);
                // Strictly greater: at density 3.0 the header must be more than 150 px tall to arm
                // release.
                setState(getVisibleHeight() > mContentHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }

        /**
         * 松手：拉过文字高度就进入刷新并返回 true，否则收起。
         */
        boolean releaseAction() {
            if (mState == STATE_RELEASE_TO_REFRESH) {
                // Switches to refreshing and holds the content height until reset.
                setRefreshing();
                return true;
            }
            // A pull that was too short collapses the header and reports no refresh.
            setVisibleHeight(0);
            return false;
        }

        void setRefreshing() {
            setState(STATE_REFRESHING);
            setVisibleHeight(mContentHeight);
        }

        void reset() {
            setState(STATE_NORMAL);
            setVisibleHeight(0);
        }
    }

    /**
     * 加载更多的底部：正在加载、没有更多了，或空白（高度不变，滚到底时总能露出来）。
     */
    private class LoadingFooter extends LinearLayout {
        private final TextView mText;

        LoadingFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            mText = new TextView(context);
            mText.setGravity(Gravity.CENTER);
            mText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mText.setTextColor(0xFF999999);
            addView(mText, new LayoutParams(LayoutParams.WRAP_CONTENT, dp(40)));
            setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT));
            hide();
        }

        void showLoading() {
            mText.setText("正在加载...");
            mText.setVisibility(VISIBLE);
        }

        void showNoMore() {
            mText.setText("没有更多了");
            mText.setVisibility(VISIBLE);
        }

        void hide() {
            // INVISIBLE rather than GONE keeps the 40dp row, so the footer still takes space at
            // the end and can come into view for checkLoadMore.
            mText.setVisibility(INVISIBLE);
        }
    }
}
