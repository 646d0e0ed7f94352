/*
 * Binds question rows: avatar, title, a "date · name" line with a teacher or student icon, an
 * essence flag, the body text and an optional nested picture grid. A row click, and a finger lift
 * on the picture grid, both reach onItemClickListener with the row's QuestionItem.
 * QuestionListActivity uses that item to open the detail screen.
 */
package com.renvenia.college.main.question.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.QuestionItem;
import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.obvalin.hexue.R;

public class QuestionListAdapter extends BaseAdapter<QuestionItem> {
    private Context mContext;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // The context is kept for the colour, drawable and sp lookups in bindData.
        mContext = parent.getContext();
        View convertView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_question_list, parent, false);
        return new ViewHolder(convertView);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        final QuestionItem tempQuestionItem = mDatas.get(position);
        if (tempQuestionItem != null) {
            final ViewHolder tempHolder = (ViewHolder) holder;
            tempHolder.imgHead.setImageURI(tempQuestionItem.getHeadImage());
            tempHolder.tvTitle.setText(tempQuestionItem.getTitle());
            // The date, the separator and the display name share a 14sp size; the separator is
            // coloured col_29 and the two texts col_80.
            SpannableString tempStr = CommonFunctionUtil.getTextFormat(
                    new String[]{tempQuestionItem.getDateCreated(), " · ", tempQuestionItem.getDisplayName()},
                    new float[]{DensityUtil.sp2px(mContext, 14.0F), DensityUtil.sp2px(mContext, 14.0F), DensityUtil.sp2px(mContext, 14.0F)},
                    new int[]{mContext.getResources().getColor(R.color.col_80), mContext.getResources().getColor(R.color.col_29), mContext.getResources().getColor(R.color.col_80)}
                    , false);
            tempHolder.tvDate.setText(tempStr);
            // The flag is set in both branches because recycled holders may still show the
            // previous item's state.
            if (tempQuestionItem.isIsEssence()) {
                tempHolder.imgFlag.setVisibility(View.VISIBLE);
            } else {
                tempHolder.imgFlag.setVisibility(View.GONE);
            }
            tempHolder.tvContent.setText(tempQuestionItem.getContent());

            // A new QuestionPicAdapter is built on each bind, and rows without pictures hide the
            // grid.
            if (tempQuestionItem.getPictureUrls() != null && tempQuestionItem.getPictureUrls().size() != 0) {
                tempHolder.rvPics.setVisibility(View.VISIBLE);
                QuestionPicAdapter adapter = new QuestionPicAdapter();
                tempHolder.rvPics.setAdapter(adapter);
                adapter.setmDatas(tempQuestionItem.getPictureUrls());
            } else {
                tempHolder.rvPics.setVisibility(View.GONE);
            }
            // This keeps the inner grid out of the outer list's nested scrolling.
            tempHolder.rvPics.setNestedScrollingEnabled(false);
            // Taps on the picture grid open the item like a tap on the row
            tempHolder.rvPics.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Only ACTION_UP forwards a click, so one tap fires once; returning false
                    // still lets the grid receive the touch.
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        tempHolder.rootView.performClick();
                    }
                    return false;
                }
            });
            // The role icon is drawn to the right of the date line.
            if (tempQuestionItem.isIsTeacher()) {
                tempHolder.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_man_teacher), null);
            } else {
                tempHolder.tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.mipmap.ic_student), null);
            }
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(tempHolder, tempQuestionItem);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView imgHead;
        TextView tvTitle;
        TextView tvDate;
        ImageView imgFlag;
        TextView tvContent;
        RecyclerView rvPics;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imgHead = (SimpleDraweeView) rootView.findViewById(R.id.img_head);
            tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            tvDate = (TextView) rootView.findViewById(R.id.tv_date);
            imgFlag = (ImageView) rootView.findViewById(R.id.img_tag);
            tvContent = (TextView) rootView.findViewById(R.id.tv_content);
            rvPics = (RecyclerView) rootView.findViewById(R.id.rv_pics);
            // Three columns on phones and six on tablets, matching the divisors QuestionPicAdapter
            // uses for its square width.
            int tempCount = 3;
            if (CheckTableUtil.isTablet(rootView.getContext())) {
                tempCount = 6;
            }
            rvPics.setLayoutManager(new GridLayoutManager(itemView.getContext(), tempCount));
        }
    }
}
