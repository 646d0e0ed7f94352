/*
 * The constructor builds the ViewPager and a bottom indicator row. The setters only store values,
 * and build turns them into dots and a fresh adapter, so build must follow setPages. A single
 * self-posting Runnable advances the page after each interval. startTurning, touch release and
 * reattachment each remove it before posting it again, so at most one is pending at a time, and
 * detaching removes it. Any page selection, whether from a swipe or from the timer, repaints the
 * dot images.
 */
package com.brivatix.chaoaicai.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivatix.chaoaicai.view.banner.holder.Holder;
import com.brivatix.chaoaicai.view.banner.holder.ViewHolderCreator;
import com.brivatix.chaoaicai.view.banner.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：一个 ViewPager 显示由 Holder 生成的页面，底部一排指示点，可以自动翻页。
 * 用法：setPages(...).setPageIndicator(...).setPageIndicatorAlign(...).setOnItemClickListener(...).build()，
 * 然后 startTurning()。再次调用 setPages 和 build 会换成新的数据并回到第一页。
 */
public class ConvenientBanner extends RelativeLayout {

    //自动翻页间隔
    private static final long TURNING_INTERVAL = 3000;

    /**
     * Only one alignment exists, and setPageIndicatorAlign adds a rule only for it; any other
     * argument, including null, leaves the row at the bottom-left.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicatorLayout;
    private ViewHolderCreator mHolderCreator;
    /**
     * Starts empty so the timer and the adapter can read its size before setPages is called.
     * setPages stores the caller's list reference itself, not a copy.
     */
    private List<?> mDatas = new ArrayList<>();
    //指示点图片：[0] 未选中，[1] 选中
    private int[] mIndicatorRes;
    /**
     * Read when a page is clicked, not when the page is made, so a listener set after build still
     * receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;
    //startTurning 之后为 true；触摸或离开窗口时只是暂停
    private boolean mTurning;

    /**
     * Posts itself again after every run, even with zero or one page, so the loop continues until
     * removeCallbacks stops it.
     */
    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int count = mDatas.size();
            if (count > 1) {
                // 最后一页之后回到第一页
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Smooth scrolling is used only for forward steps. When next wraps to 0, for
                // example from page 2 of 3 to page 0, the pager jumps without animating across the
                // pages in between.
                mViewPager.setCurrentItem(next, next != 0);
            }
            postDelayed(this, TURNING_INTERVAL);
        }
    };

    /**
     * This is the only constructor, the one used when the view is inflated from a layout; every
     * child view is built here in code.
     */
    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // The pager fills the layout and the indicator row is added after it, so the row is drawn
        // on top of the pages.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mIndicatorLayout = new LinearLayout(context);
        mIndicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Bottom alignment is fixed here; horizontal placement comes only from
        // setPageIndicatorAlign.
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(mIndicatorLayout, lp);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    /**
     * 设置页面生成器和数据，null 当作空列表。build() 之后才显示。
     */
    public ConvenientBanner setPages(ViewHolderCreator holderCreator, List<?> datas) {
        // A null creator makes the adapter report zero pages, so createHolder is never called on
        // it.
        mHolderCreator = holderCreator;
        mDatas = datas == null ? new ArrayList<>() : datas;
        return this;
    }

    /**
     * 设置指示点图片，{未选中, 选中}。
     */
    public ConvenientBanner setPageIndicator(int[] indicatorRes) {
        // Only stored here, so it must be set before build for dots to be created; an array with
        // fewer than two entries means no dots at all.
        mIndicatorRes = indicatorRes;
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // The cast relies on the RelativeLayout params assigned in the constructor. The row is
        // edited directly, so this works before or after build.
        LayoutParams lp = (LayoutParams) mIndicatorLayout.getLayoutParams();
        if (align == PageIndicatorAlign.CENTER_HORIZONTAL) {
            lp.addRule(CENTER_HORIZONTAL);
        }
        mIndicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
        return this;
    }

    /**
     * 把页面和指示点装上，显示第一页。
     */
    public ConvenientBanner build() {
        // Old dots are removed first, so a rebuild with a different list size leaves exactly one
        // dot per item.
        mIndicatorLayout.removeAllViews();
        // Dots are created without an image; the updateIndicator call below paints them.
        if (mIndicatorRes != null && mIndicatorRes.length >= 2) {
            for (int i = 0; i < mDatas.size(); i++) {
                ImageView dot = new ImageView(getContext());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = dp(3);
                lp.rightMargin = dp(3);
                mIndicatorLayout.addView(dot, lp);
            }
        }
        // A new adapter instance makes the pager drop its current pages and begin again from the
        // first item of the current list.
        mViewPager.setAdapter(new BannerAdapter());
        // Called directly because no page-selected callback is fired for the initial page.
        updateIndicator(0);
        return this;
    }

    /**
     * 开始自动翻页，重复调用不会加快。
     */
    public void startTurning() {
        mTurning = true;
        // Removing before posting keeps a single pending task, so the next turn always comes a
        // full interval after the latest call.
        removeCallbacks(mTurnTask);
        postDelayed(mTurnTask, TURNING_INTERVAL);
    }

    private void updateIndicator(int position) {
        // With fewer than two images there are no dots, which matches the check in build.
        if (mIndicatorRes == null || mIndicatorRes.length < 2) {
            return;
        }
        for (int i = 0; i < mIndicatorLayout.getChildCount(); i++) {
            ImageView dot = (ImageView) mIndicatorLayout.getChildAt(i);
            // Only the dot at position gets the selected image; a position past the last dot
            // leaves every dot unselected.
            dot.setImageResource(i == position ? mIndicatorRes[1] : mIndicatorRes[0]);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停翻页，松开后重新计时
        int action = ev.getActionMasked();
        // ACTION_DOWN always removes the pending turn. UP or CANCEL posts it again only when
        // turning was started, so touching an idle banner never starts the timer.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mTurnTask);
        } else if (mTurning && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, TURNING_INTERVAL);
        }
        // The pause happens before dispatch, and the event is still passed on so the pager can
        // handle the swipe.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching removed the task but kept mTurning, so reattaching restarts the timer only if
        // startTurning was called earlier.
        if (mTurning) {
            removeCallbacks(mTurnTask);
            postDelayed(mTurnTask, TURNING_INTERVAL);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // No turn runs while the view is detached, and mTurning stays set so onAttachedToWindow
        // can resume.
        removeCallbacks(mTurnTask);
        super.onDetachedFromWindow();
    }

    private int dp(int value) {
        // Same rounding as DensityUtil.dip2px: 8dp at density 2.625 gives 21.5, which truncates to
        // 21.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Reporting zero pages without a creator keeps instantiateItem from calling
            // createHolder on null.
            return mHolderCreator == null ? 0 : mDatas.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            // Each page gets a new holder and its own view; pages are not recycled after
            // destroyItem.
            Holder holder = mHolderCreator.createHolder();
            View view = holder.createView(getContext());
            // The raw Holder type is why unchecked warnings are suppressed; the element type is
            // never checked against the holder's type parameter.
            holder.updateUI(getContext(), position, mDatas.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The position is fixed when the page is created, and it equals the list
                        // index because pages map one to one to list items.
                        mOnItemClickListener.onItemClickListener(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the view returned by instantiateItem, which isViewFromObject also
            // compares against.
            container.removeView((View) object);
        }
    }
}
