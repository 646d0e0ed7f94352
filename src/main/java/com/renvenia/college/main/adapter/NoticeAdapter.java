/*
 * Lists notices in one of two modes fixed at construction. The mode decides which Notice getters
 * supply the body and the time. getViewHolder saves the Context for the tablet check. bindData
 * fills title, body and time, shows an unread marker, and sends taps to the onItemClickListener
 * from BaseAdapter.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.Notice;
import com.renvenia.college.util.CheckTableUtil;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class NoticeAdapter extends BaseAdapter<Notice> {
    private Context mContext;
    /**
     * 1 reads getContont and getDateCreatedStr; any other value reads getContent and
     * getDateCreated.
     */
    private int type;

    public NoticeAdapter(int type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Saved for the tablet check in bindData; a holder is always created before it is bound.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        Notice notice = mDatas.get(position);
        if (notice != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvTitle.setText(notice.getTitle());
            if (type == 1) {
                viewHolder.tvContent.setText(notice.getContont());
                // Tablets show the bare time, while other devices prefix a "publish time" label. A
                // null time prints as "null" through %s.
                if(CheckTableUtil.isTablet(mContext)) {
                    viewHolder.tvTime.setText(String.format("%s", notice.getDateCreatedStr()));
                } else {
                    viewHolder.tvTime.setText(String.format("发布时间：%s", notice.getDateCreatedStr()));
                }
            } else {
                viewHolder.tvContent.setText(notice.getContent());
                if(CheckTableUtil.isTablet(mContext)) {
                    viewHolder.tvTime.setText(String.format("%s", notice.getDateCreated()));
                } else {
                    viewHolder.tvTime.setText(String.format("发布时间：%s", notice.getDateCreated()));
                }
            }

            // Both branches set visibility, so a recycled row never keeps the read marker of the
            // notice it showed before.
            if (notice.isIsRead()) {
                viewHolder.tvReadFlag.setVisibility(View.GONE);
            } else {
                viewHolder.tvReadFlag.setVisibility(View.VISIBLE);
            }
            // Set on every bind so the listener captures this row's notice; the listener field is
            // read when the tap happens.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder, notice);
                    }
                }
            });
        }
    }

    /**
     * Holds the row's four child views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        TextView tvTitle;
        TextView tvContent;
        TextView tvTime;
        TextView tvReadFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
            tvTime = itemView.findViewById(R.id.tv_time);
            tvReadFlag = itemView.findViewById(R.id.tv_readFlag);
        }
    }
}
