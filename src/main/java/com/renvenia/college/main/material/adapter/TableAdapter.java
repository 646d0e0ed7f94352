/*
 * Binds table-of-contents entries into rows, styling level-0 entries as bold 16sp headings with
 * 21dp top padding and no divider, and every other level as plain 14sp entries with 12dp padding
 * and a divider. A sub-entry's divider is hidden when the next entry is a heading, so lines only
 * separate consecutive sub-entries. Each row shows its page number. When pos is not -1, the entry
 * whose range (previous page, own page] contains pos gets col_3377ff and the others get col_29.
 * Row clicks pass the Table to BaseAdapter's listener.
 */
package com.renvenia.college.main.material.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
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

public class TableAdapter extends BaseAdapter<Table> {

    /**
     * Page number to highlight; -1 turns highlighting off and leaves title colors untouched.
     */
    private int pos;
    private Context mContext;

    public TableAdapter(int pos) {
        this.pos = pos;
    }


    @Override
    protected ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Captured here because bindData needs a Context for dip2px and color lookups, and a
        // holder is always created before it is bound.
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
            // Size, typeface, divider and padding are set in both branches because a holder can be
            // recycled between a heading row and a sub-entry row. Setting them in only one branch
            // would carry the other row's style over.
            if (table.getLevel() == 0) {
                //一级标题
                tempHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                tempHolder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
                tempHolder.line.setVisibility(View.GONE);
                tempHolder.clContent.setPadding(0, DensityUtil.dip2px(mContext, 21), 0, 0);
            } else {
                //二级标题
                tempHolder.tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tempHolder.tvTitle.setTypeface(Typeface.DEFAULT);
                tempHolder.line.setVisibility(View.VISIBLE);
                tempHolder.clContent.setPadding(0, DensityUtil.dip2px(mContext, 12), 0, 0);
                // Example: levels [0, 1, 1, 0]. Row 1 keeps its line, and row 2 hides it because
                // row 3 is a heading. The last row, or one followed by a null entry, keeps the
                // VISIBLE set just above.
                int nextPos = position + 1;
                if (nextPos < mDatas.size()) {
                    Table nextTable = mDatas.get(nextPos);
                    if (nextTable != null) {
                        if (nextTable.getLevel() == 0) {
                            tempHolder.line.setVisibility(View.GONE);
                        } else {
                            tempHolder.line.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            int page=table.getPage();
            tempHolder.tvNum.setText(page+"");

            // Example: pages [4, 9] with pos 8 highlight row 1, since 4 < 8 <= 9, and leave row 0
            // in col_29.
            if (pos != -1) {
                if (position > 0) {
                    int frontPage = mDatas.get(position - 1).getPage();
                    if (pos <= page&&pos>frontPage) {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_3377ff));
                    } else {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_29));
                    }
                } else{
                    // Row 0 has no predecessor, so its range starts at page 1; a pos of 0 or below
                    // never marks it.
                    if (pos > 0&&pos<=page) {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_3377ff));
                    } else {
                        tempHolder.tvTitle.setTextColor(mContext.getResources().getColor(R.color.col_29));
                    }
                }
            }
            // The listener is rebound on each bind so a recycled holder reports its current Table.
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
     * Caches the item_table views for one row.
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
