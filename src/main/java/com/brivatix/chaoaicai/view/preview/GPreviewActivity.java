/*
 * Reads the image list, start position, tap-to-close flag and indicator type from the launching
 * intent, then builds a black full-screen layout in code: a ViewPager of PhotoViews plus either a
 * page-number text or a row of dots. Each page change repaints whichever indicator exists. Images
 * are handed to the loader held by ZoomMediaLoader as each page is instantiated, and that loader's
 * clearMemory is called when the activity is destroyed.
 */
package com.brivatix.chaoaicai.view.preview;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.brivatix.chaoaicai.view.photoview.PhotoView;
import com.brivatix.chaoaicai.view.preview.enitity.IThumbViewInfo;
import com.brivatix.chaoaicai.view.preview.loader.IZoomMediaLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏图片预览，由 GPreviewBuilder 打开。
 * 左右滑动切换图片，指示器显示圆点或 "当前/总数"；isSingleFling 为 true 时点击图片关闭。
 * 图片通过 ZoomMediaLoader 里的加载器显示，本地路径和网址都可以。
 */
public class GPreviewActivity extends FragmentActivity {

    /**
     * Package-private, so code in this package can put the matching extras; getExtras reads them
     * under these names.
     */
    static final String KEY_IMAGE_PATHS = "imagePaths";
    static final String KEY_POSITION = "position";
    static final String KEY_SINGLE_FLING = "isSingleFling";
    static final String KEY_TYPE = "type";

    private List<IThumbViewInfo> imgUrls;
    private boolean isSingleFling;
    private GPreviewBuilder.IndicatorType type;
    private ViewPager viewPager;
    private TextView tvIndex;
    private LinearLayout llDots;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // These run before super.onCreate and setContentView, because requestWindowFeature must be
        // called before any content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        getExtras();
        initView();
    }

    private void getExtras() {
        List<IThumbViewInfo> list = getIntent().getParcelableArrayListExtra(KEY_IMAGE_PATHS);
        // A missing list becomes empty, so the adapter and the indicators can size themselves
        // without null checks.
        imgUrls = list == null ? new ArrayList<IThumbViewInfo>() : list;
        isSingleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        Object t = getIntent().getSerializableExtra(KEY_TYPE);
        // Anything other than an IndicatorType, including a missing extra, falls back to Dot.
        type = t instanceof GPreviewBuilder.IndicatorType ? (GPreviewBuilder.IndicatorType) t : GPreviewBuilder.IndicatorType.Dot;
    }

    private void initView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);

        viewPager = new ViewPager(this);
        root.addView(viewPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Exactly one indicator view is created and the other field stays null; updateIndicator
        // relies on this to know what to refresh.
        if (type == GPreviewBuilder.IndicatorType.Number) {
            tvIndex = new TextView(this);
            tvIndex.setTextColor(Color.WHITE);
            tvIndex.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            lp.topMargin = dp(16);
            root.addView(tvIndex, lp);
        } else {
            llDots = new LinearLayout(this);
            llDots.setOrientation(LinearLayout.HORIZONTAL);
            // Dots get no background here; updateIndicator paints every child of the row, so it
            // must run after the dots are added.
            for (int i = 0; i < imgUrls.size(); i++) {
                View dot = new View(this);
                LinearLayout.LayoutParams dotLp = new LinearLayout.LayoutParams(dp(6), dp(6));
                dotLp.leftMargin = dp(4);
                dotLp.rightMargin = dp(4);
                llDots.addView(dot, dotLp);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            lp.bottomMargin = dp(24);
            root.addView(llDots, lp);
        }
        setContentView(root);

        // The adapter is set before the start position is applied, and the listener is added
        // before that, so a move to a non-zero start fires onPageSelected.
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        // An out-of-range position, for example 5 for a 3-image list or -1, falls back to the
        // first image.
        if (position < 0 || position >= imgUrls.size()) {
            position = 0;
        }
        viewPager.setCurrentItem(position, false);
        // Needed at least for position 0, where setCurrentItem to the current item fires no
        // page-selected callback.
        updateIndicator(position);
    }

    private void updateIndicator(int position) {
        if (tvIndex != null) {
            // Numbering is one-based, so position 0 of 4 images reads 1/4; an empty list shows
            // nothing.
            tvIndex.setText(imgUrls.isEmpty() ? "" : (position + 1) + "/" + imgUrls.size());
        }
        if (llDots != null) {
            for (int i = 0; i < llDots.getChildCount(); i++) {
                // Each update creates a new oval drawable for every dot; the selected dot is solid
                // white and the others are translucent white.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
                llDots.getChildAt(i).setBackground(dot);
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Passing 0, 0 after super.finish removes the exit animation, so the preview closes at
        // once.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onDestroy() {
        // The loader is looked up again at destroy time, and a null loader simply skips the call.
        IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
        if (loader != null) {
            loader.clearMemory(this);
        }
        super.onDestroy();
    }

    private int dp(int value) {
        // Same rounding as DensityUtil.dip2px: 6dp at density 3 gives 18px.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imgUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new PhotoView, which is not reused after destroyItem.
            PhotoView photoView = new PhotoView(GPreviewActivity.this);
            IThumbViewInfo info = imgUrls.get(position);
            // The loader is fetched per page, so whichever loader ZoomMediaLoader holds when the
            // page is created is the one used.
            IZoomMediaLoader loader = ZoomMediaLoader.getInstance().getLoader();
            // 空地址不加载，页面保持黑色
            if (info != null && !TextUtils.isEmpty(info.getUrl()) && loader != null) {
                loader.displayImage(GPreviewActivity.this, info.getUrl(), photoView);
            }
            // The close listener is added only in single-fling mode; otherwise taps on the image
            // are not handled here.
            if (isSingleFling) {
                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            // The view is added at full size, so PhotoView's FIT_CENTER centres the image within
            // the whole screen.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
