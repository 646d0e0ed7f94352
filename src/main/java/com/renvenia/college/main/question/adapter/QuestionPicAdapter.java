/*
 * Shows a question's picture URLs as square thumbnails without click handling inside a row's grid;
 * an empty URL gets no image.
 */
package com.renvenia.college.main.question.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.brivatix.chaoaicai.common.util.DeviceInfoUtil;
import com.obvalin.hexue.R;

public class QuestionPicAdapter extends BaseAdapter<String> {

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_question_pic, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        String pic = mDatas.get(position);
        if (!CommonFunctionUtil.isEmpty(pic)) {
            ViewHolder content = (ViewHolder) holder;
            content.imgPic.setImageURI(pic);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView imgPic;

        public ViewHolder(View itemView) {
            super(itemView);
            imgPic = (SimpleDraweeView) itemView.findViewById(R.id.img_pic);
            // The divisors, three on phones after 40dp and six on tablets after 80dp, match the
            // span counts set by QuestionListAdapter, so one row of squares spans the width. For
            // example, on a 1080px screen where dip2px gives 120px, each square is (1080-120)/3 =
            // 320px.
            int tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 40.0F)) / 3;
            if (CheckTableUtil.isTablet(itemView.getContext())) {
                tempWidth = (DeviceInfoUtil.getDeviceWidth(itemView.getContext()) - DensityUtil.dip2px(itemView.getContext(), 80.0F)) / 6;
            }
            imgPic.setLayoutParams(new RecyclerView.LayoutParams(tempWidth, tempWidth));
        }
    }
}
