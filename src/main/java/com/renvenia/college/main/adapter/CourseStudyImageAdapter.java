/*
 * Pages through a list of image URLs, one zoomable PhotoView per page, with each image loaded by
 * Glide. instantiateItem adds the view to the container and returns that same view as the page
 * key. That is why isViewFromObject compares identity and destroyItem removes the key object
 * directly.
 */
package com.renvenia.college.main.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.brivatix.chaoaicai.view.photoview.PhotoView;

import java.util.List;

public class CourseStudyImageAdapter extends PagerAdapter {

    private List<String> mDatas;

    public CourseStudyImageAdapter(List<String> datas) {
        this.mDatas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager rather than an exception.
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = new PhotoView(container.getContext());
        // Glide is bound to the container's Context, so loading follows that context's lifecycle.
        Glide.with(container.getContext()).load(mDatas.get(position)).into(photoView);
        container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return photoView;
    }
}
