/*
 * Collects preview options as extras on one Intent for GPreviewActivity and launches it from the
 * given Activity. Each setter writes one extra and returns the same builder for chaining, and
 * start sends the Intent, so every setter must run before start.
 */
package com.brivatix.chaoaicai.view.preview;

import android.app.Activity;
import android.content.Intent;

import com.brivatix.chaoaicai.view.preview.enitity.IThumbViewInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开全屏图片预览：
 * <pre>
 * GPreviewBuilder.from(activity).setData(list).setCurrentIndex(i).setSingleFling(true)
 *         .setType(GPreviewBuilder.IndicatorType.Number).start();
 * </pre>
 */
public class GPreviewBuilder {

    //指示器样式：圆点，或 "当前/总数"
    public enum IndicatorType {
        Dot, Number
    }

    private final Activity mContext;
    /**
     * The Activity both starts the preview and receives the transition override in start.
     */
    private final Intent intent;

    private GPreviewBuilder(Activity activity) {
        mContext = activity;
        intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    //要预览的图片
    public <T extends IThumbViewInfo> GPreviewBuilder setData(List<T> list) {
        // Copied because the extra needs an ArrayList; a null list throws NullPointerException
        // here.
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_IMAGE_PATHS, new ArrayList<IThumbViewInfo>(list));
        return this;
    }

    //打开时显示第几张
    public GPreviewBuilder setCurrentIndex(int currentIndex) {
        intent.putExtra(GPreviewActivity.KEY_POSITION, currentIndex);
        return this;
    }

    //true：点击图片就关闭预览
    public GPreviewBuilder setSingleFling(boolean isSingleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, isSingleFling);
        return this;
    }

    public GPreviewBuilder setType(IndicatorType type) {
        // An enum is Serializable, so this uses the Serializable putExtra overload.
        intent.putExtra(GPreviewActivity.KEY_TYPE, type);
        return this;
    }

    public void start() {
        mContext.startActivity(intent);
        // 不用切换动画
        mContext.overridePendingTransition(0, 0);
    }
}
