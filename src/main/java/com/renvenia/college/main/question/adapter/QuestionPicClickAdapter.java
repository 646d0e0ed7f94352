/*
 * Shows picture URLs as square thumbnails that open a full-screen preview when tapped. Layout and
 * sizing are the same as in QuestionPicAdapter; only the click handler differs. It turns every
 * item into a ThumbViewInfo and starts GPreviewBuilder at the tapped index with a numeric
 * indicator.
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
import com.brivatix.chaoaicai.view.preview.GPreviewBuilder;
import com.obvalin.hexue.R;

import java.util.ArrayList;
import java.util.List;

public class QuestionPicClickAdapter extends BaseAdapter<String> {
    /**
     * Captured when a holder is created and cast to Activity to start the preview.
     */
    private Context mContext;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_question_pic, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        final String pic = mDatas.get(position);
        // An empty URL gets neither an image nor a click handler.
        if (!CommonFunctionUtil.isEmpty(pic)) {
            final ViewHolder content = (ViewHolder) holder;
            content.imgPic.setImageURI(pic);
            content.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ThumbViewInfo> tempList = new ArrayList<>();
                    // Every item, empty ones included, goes into the preview, so preview indices
                    // line up with adapter positions.
                    for (int i = 0; i < getItemCount(); i++) {
                        ThumbViewInfo thumbViewInfo = new ThumbViewInfo();
                        thumbViewInfo.setUrl(mDatas.get(i));
                        tempList.add(thumbViewInfo);
                    }
                    GPreviewBuilder.from((Activity) mContext)
                            .setData(tempList)
                            .setCurrentIndex(position)
                            .setSingleFling(true)
                            .setType(GPreviewBuilder.IndicatorType.Number)
                            .start();
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgPic;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPic = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            // Phones fit three thumbnails per row after 40dp of spacing, tablets six after 80dp.
            int tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 40.0F)) / 3;
            if (CheckTableUtil.isTablet(itemView.getContext())) {
                tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 80.0F)) / 6;
            }
            imgPic.setLayoutParams(new RecyclerView.LayoutParams(tempWidth, tempWidth));
        }
    }
}
