/*
 * Binds a list of Table entries into RecyclerView rows that show each title and its page number,
 * and forwards row clicks, with the clicked Table, to the listener held by BaseAdapter. When pos
 * is not -1, each title is colored: col_3377ff if pos falls in that entry's page range, col_29
 * otherwise. A range runs from just past the previous entry's page up to and including this
 * entry's page.
 */
package com.renvenia.college.main.material.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.Table;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.DensityUtil;
import com.obvalin.hexue.R;

public class LabelAdapter extends BaseAdapter<Table> {

    /**
     * Page number to mark; -1 leaves every title color as the layout inflates it.
     */
    private int pos;
    private Context mContext;

    public LabelAdapter(int pos) {
        this.pos = pos;
    }


    @Override
    protected ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Kept because bindData needs a Context for dp conversion and color lookups, and holders
        // are always created before they are bound.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_table, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        Table table = mDatas.get(position);
        if (table != null) {
            ViewHolder tempHolder = (ViewHolder) holder;
            tempHolder.tvTitle.setText(table.getTitle());
            tempHolder.clContent.setPadding(0, DensityUtil.dip2px(mContext, 12), 0, 0);

            int page=table.getPage();
            tempHolder.tvNum.setText(page+"");

            // Example: pages [3, 7, 12] with pos 5 give the highlight only to row 1, since 3 < 5
            // <= 7.
            if (pos != -1) {
                if (position > 0) {
                    int frontPage = mDatas.get(position - 1).getPage();
                    if (pos <= page&&pos>frontPage) {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_3377ff));
                    } else {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_29));
                    }
                } else{
                    // The first row has no predecessor, so its range is 1 up to its page; a pos of
                    // 0 or below never marks it.
                    if (pos > 0&&pos<=page) {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_3377ff));
                    } else {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_29));
                    }
                }
            }
            // The listener is replaced on every bind so that a recycled holder reports the Table
            // it currently shows, not one from an earlier bind.
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(tempHolder, table);
                    }
                }
            });
        }
    }

    /**
     * Holds the item_table views, looked up once per holder so binding does not search the tree
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        ConstraintLayout clContent;
        TextView tvTitle;
        TextView tvNum;
        View line;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            clContent = itemView.findViewById(R.id.cl_content);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvNum = itemView.findViewById(R.id.tv_num);
            line = itemView.findViewById(R.id.line);
        }

    }
}
