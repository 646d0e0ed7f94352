/*
 * Pages a ViewPager through images held in a string-keyed map, creating one zoomable PhotoView per
 * page and loading its image with Glide. The page count is the map size, and page index position
 * reads the entry under the decimal key position + 1, so the map is expected to hold keys "1"
 * through its size. Each created view is also the page's key object: isViewFromObject compares it
 * by identity and destroyItem removes it from the container.
 */
package com.renvenia.college.main.material.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.brivatix.chaoaicai.view.photoview.PhotoView;

import java.util.HashMap;

/**
 * 查看照片
 */
public class ImageAdapter extends PagerAdapter {

    private Context mContext;
    private HashMap<String, Object> mDatas;
    private int currentPos;

    public ImageAdapter(Context mContext, HashMap<String, Object> mDatas) {
        super();
        this.mContext = mContext;
        this.mDatas = mDatas;
    }


    @Override
    public int getCount() {

        // A null map gives zero pages.
        return mDatas == null ? 0 : mDatas.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {

        LogUtil.logE(mDatas.size() + "<-------" + mDatas.get((position + 1) + "") + "--------");
        PhotoView photoView = new PhotoView(mContext);
        photoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Example: position 0 loads the value under key "1", and position 2 loads the value under
        // key "3"; the value is passed to Glide as it is stored.
        Glide.with(container.getContext()).load(mDatas.get((position + 1) + "")).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(photoView);

        // The pager only tracks the returned object, so the view must be attached to the container
        // here to appear on screen.
        container.addView(photoView);


        return photoView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtil.logE("<-------destroyItem-----------"+position+"----");
        container.removeView((View) object);
    }
}
