/*
 * Fills RecyclerView rows of the item_record layout from a list of Record items, showing each
 * score and creation date. getViewHolder inflates a row and caches its views in ViewHolder.
 * bindData fills a row and styles the last one with a rounded bottom and no divider. Taps go to
 * the inherited item click listener with the holder and the record.
 */
package com.renvenia.college.main.onLine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.Record;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class RecordAdapter extends BaseAdapter<Record> {
    private Context mContext;
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        mContext=parent.getContext();
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_record,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        final Record record=mDatas.get(position);
        if (record!=null){
            final ViewHolder tempHolder=(ViewHolder)holder;
            // The score gets the suffix 分, so a giveScore of 5 reads 5分. The empty-string
            // concatenation on the next line turns the creation date into text whatever its type.
            tempHolder.tvScore.setText(record.getGiveScore()+"分");
            tempHolder.tvTime.setText(record.getDateCreated()+"");
            // Only the last row gets the rounded bottom background and a hidden divider. With
            // three records, positions 0 and 1 get the plain col_ff background and a visible line,
            // and position 2 gets the rounded one. INVISIBLE, unlike GONE, keeps the divider's
            // space in the layout. The test uses the list size at bind time, so a row that stops
            // being last keeps the rounded style until it is bound again.
            if (position!=mDatas.size()-1){
                tempHolder.clContent.setBackgroundResource(R.color.col_ff);
                tempHolder.line.setVisibility(View.VISIBLE);
            }else {
                tempHolder.line.setVisibility(View.INVISIBLE);
                tempHolder.clContent.setBackgroundResource(R.drawable.bg_round_rect_white_bottom_half);
            }

            // The listener is replaced on each bind so a reused row reports its current record.
            // onItemClickListener is checked only when the tap happens.
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null)
                    {
                        onItemClickListener.onItemClick(tempHolder,record);
                    }
                }
            });
        }
    }

    /**
     * Caches the content layout, both text views and the divider once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View rootView,line;
        ConstraintLayout clContent;
        TextView tvScore,tvTime;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;

            clContent=itemView.findViewById(R.id.cl_content);
            tvScore=itemView.findViewById(R.id.tv_score);
            tvTime=itemView.findViewById(R.id.tv_time);
            line=itemView.findViewById(R.id.lineOne);
        }
    }
}
