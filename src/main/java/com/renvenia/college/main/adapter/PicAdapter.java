/*
 * Pages through a list of image URLs, building one Fresco SimpleDraweeView per page that scales
 * the picture with FIT_CENTER. instantiateItem adds the view and returns it as the page key, and
 * destroyItem removes that same view. Both methods log the page position through LogUtil.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;

import java.util.List;

public class PicAdapter extends PagerAdapter {
    private List<String> mDatas;
    /**
     * Used to build every page's hierarchy and view, so it must be a Context that outlives the
     * pager.
     */
    private Context mContext;
    private int currentPos;

    public PicAdapter(Context mContext, List<String> mDatas) {
        this.mContext = mContext;
        this.mDatas = mDatas;
    }

    @Override
    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        // A hierarchy is built for each page; FIT_CENTER fits the whole image inside the page
        // without cropping.
        GenericDraweeHierarchy hierarchy =
                new GenericDraweeHierarchyBuilder(mContext.getResources())
                        .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                        .build();
        SimpleDraweeView draweeView = new SimpleDraweeView(mContext);
        draweeView.setHierarchy(hierarchy);
        // An empty or missing URL gets no controller, so that page stays blank but still counts as
        // a page.
        if(!CommonFunctionUtil.isEmpty(mDatas.get(position))) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(mDatas.get(position))).build();
            DraweeController draweeController = Fresco.newDraweeControllerBuilder().setImageRequest(request).build();
            draweeView.setController(draweeController);
        }
        // The view is never given an id, so getId logs View.NO_ID.
        LogUtil.logE("<-------instantiateItem-----"+position+"---"+draweeView.getId());
        // Added without explicit layout params, so the container's default params apply.
        container.addView(draweeView);
        return draweeView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtil.logE("<-------destroyItem-----------"+position+"----");
        // The object is the view returned by instantiateItem, so the cast always holds.
        container.removeView((View) object);
    }
}
