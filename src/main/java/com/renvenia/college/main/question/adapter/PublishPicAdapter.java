/*
 * Shows the local image paths picked for a new post as square thumbnails, each with a delete
 * button. Tapping a thumbnail opens a full-screen preview of every path in the adapter, starting
 * at that one. The delete button only hands the position and path to the OnDelListener, so the
 * adapter itself removes nothing.
 */
package com.renvenia.college.main.question.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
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

public class PublishPicAdapter extends BaseAdapter<String> {
    /**
     * Taken from the parent when holders are created and cast to Activity for the preview, so the
     * list must be hosted in an Activity context.
     */
    private Context mContext;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_publish_pic, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        final String path = mDatas.get(position);
        if (!CommonFunctionUtil.isEmpty(path)) {
            final ViewHolder content = (ViewHolder) holder;
            // Items are plain file paths, so each one gets a file URI prefix before loading.
            content.imgPic.setImageURI("file:///"+path);
            content.imgPic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<ThumbViewInfo> tempList = new ArrayList<>();
                    // The preview list is rebuilt from all current items on each tap.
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
            content.imgDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a listener, the delete button does nothing.
                    if (listener != null) {
                        listener.onDel(position,path);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgPic;
        ImageView imgDel;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPic = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            imgDel = (ImageView) itemView.findViewById(R.id.img_del);
            // Phones fit four thumbnails per row after 55dp of spacing, tablets six after 75dp.
            // For example, on a 1080px-wide screen where dip2px gives 165px, each square is
            // (1080-165)/4 = 228px.
            int tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 55.0F)) / 4;
            if (CheckTableUtil.isTablet(itemView.getContext())) {
                tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 75.0F)) / 6;
            }
            imgPic.setLayoutParams(new ConstraintLayout.LayoutParams(tempWidth, tempWidth));
        }
    }

    private OnDelListener listener;

    public void setListener(OnDelListener listener) {
        this.listener = listener;
    }

    public interface OnDelListener {
        void onDel(int position,String path);
    }
}
