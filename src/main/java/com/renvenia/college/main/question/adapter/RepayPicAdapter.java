/*
 * Shows a reply's picture URLs as square thumbnails in a grid, sized from the screen width for
 * three columns, or six on tablets. Tapping a thumbnail opens a full-screen preview with a
 * numbered indicator over every URL in the list, starting at the tapped one.
 */
package com.renvenia.college.main.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.ThumbViewInfo;
import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.brivatix.chaoaicai.common.util.DeviceInfoUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.brivatix.chaoaicai.view.preview.GPreviewBuilder;
import com.brivatix.chaoaicai.view.preview.enitity.IThumbViewInfo;
import com.obvalin.hexue.R;

import java.util.ArrayList;
import java.util.List;

public class RepayPicAdapter extends BaseAdapter<String> {

    private List<IThumbViewInfo> picDatas;
    private Context mContext;


    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Kept for the click handler, which casts it to Activity, so this adapter must sit inside
        // a view whose context is an Activity.
        this.mContext = parent.getContext();
        View imageView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_question_pic, parent, false);
        return new ViewHolder(imageView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        LogUtil.logE("<----------------------------------" + position);
        String s = mDatas.get(position);
        // Empty URLs get no picture and no click handler, also on a recycled holder.
        if (!CommonFunctionUtil.isEmpty(s)) {
            ViewHolder picHolder = (ViewHolder) holder;
            picHolder.imgPic.setImageURI(s);

            // The preview list is built at tap time with one entry per item, in order, including
            // empty URLs. That keeps each preview index equal to its adapter position, so the
            // captured position opens the tapped picture.
            picHolder.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    List<IThumbViewInfo> list = new ArrayList<>();
                    for (int i = 0; i < getItemCount(); i++) {
                        ThumbViewInfo info = new ThumbViewInfo();
                        info.setUrl(mDatas.get(i));
                        list.add(info);
                    }
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(list)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        } else {
            ((ViewHolder) holder).imgPic.setImageURI((String) null);
            ((ViewHolder) holder).imgPic.setOnClickListener(null);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //回答图片
        SimpleDraweeView imgPic;

        public ViewHolder(View view) {
            super(view);

            //回答图片
            imgPic = (SimpleDraweeView) view.findViewById(R.id.img_pic);

            // Takes 75dp off the screen width and splits the rest three ways. On a 1080-pixel
            // screen where 75dp is 225 pixels, each cell is 285 pixels. Tablets take 105dp off and
            // split six ways instead, matching the span counts the grid uses.
            int viewWidth = (DeviceInfoUtil.getDeviceWidth(view.getContext()) - DensityUtil.dip2px(view.getContext(), 75.0f)) / 3;
            if (CheckTableUtil.isTablet(view.getContext())) {
                viewWidth = (DeviceInfoUtil.getDeviceWidth(view.getContext()) - DensityUtil.dip2px(view.getContext(), 105.0f)) / 6;
            }

            // Width and height are both set to viewWidth, so every thumbnail is square.
            imgPic.setLayoutParams(new RecyclerView.LayoutParams(viewWidth, viewWidth));

        }


    }

}
