/*
 * Shows course comments in a RecyclerView. getViewHolder inflates item_base_course_comment and
 * caches its four views in a ViewHolder. bindData then fills in the name, star score, avatar and
 * comment text from the SpecialCourseComment at that position in the mDatas list inherited from
 * BaseAdapter.
 */
package com.renvenia.college.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.SpecialCourseComment;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

import java.math.BigDecimal;

public class BaseCourseCommentsAdapter extends BaseAdapter<SpecialCourseComment> {
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_base_course_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        SpecialCourseComment comment = mDatas.get(position);
        // Null entries are skipped, so a recycled row keeps whatever the previous comment put
        // there.
        if (comment != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvName.setText(comment.getUserName());
            // The rate goes through BigDecimal, and intValue drops any fraction: a rate of 4.5
            // sets progress 4.
            viewHolder.rbStar.setProgress(new BigDecimal(comment.getRate()).intValue());
            viewHolder.imgHead.setImageURI(comment.getAvatarUrl());
            viewHolder.tvComment.setText(comment.getContent());
        }
    }

    /**
     * Finds each child view once per inflated row, so bindData only assigns values.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView imgHead;
        AppCompatRatingBar rbStar;
        TextView tvName;
        TextView tvComment;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imgHead = itemView.findViewById(R.id.img_head);
            // The rating bar's id is rb_score; the id must match the layout as written.
            rbStar = itemView.findViewById(R.id.rb_score);
            tvName = itemView.findViewById(R.id.tv_name);
            tvComment = itemView.findViewById(R.id.tv_comment);
        }
    }
}
