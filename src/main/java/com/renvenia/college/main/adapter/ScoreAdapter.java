/*
 * Binds each MyScore in the inherited mDatas list into an item_my_score row that shows the course
 * name and score. The score is styled by whether it is the 未发布 literal or a number. Taps are
 * forwarded to the inherited item-click listener. The context is captured when a holder is created
 * and reused while binding.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.MyScore;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class ScoreAdapter extends BaseAdapter<MyScore> {

    private Context mContext;

    @Override
    protected RecyclerView.ViewHolder getViewHolder( ViewGroup viewGroup, int viewType) {
        // Stored for the color lookups in bindData; RecyclerView creates a holder before binding
        // it, so this is set before first use.
        mContext = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_my_score, viewGroup, false);
        return  new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        final MyScore myScore = mDatas.get(position);
        if(myScore != null){
            final ViewHolder tempHolder = (ViewHolder)holder;
            tempHolder.tvTitle.setText(myScore.getCourseName());

            // The 未发布 marker text is shown in col_80 at 14sp and skips numeric parsing.
            if("未发布".equals(myScore.getScore())){
                tempHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.col_80));
                tempHolder.tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else {
                // Text that fails to parse stays 0 and so takes the below-60 color. For example,
                // "85.5" parses to 85.5 and gets col_4483ff, while "59" or "abc" get col_ff67.
                float score = 0f;
                try {
                    score = Float.parseFloat(myScore.getScore());
                }catch (Exception e){
                }
                if(score < 60){
                    tempHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.col_ff67));
                }else {
                    tempHolder.tvScore.setTextColor(mContext.getResources().getColor(R.color.col_4483ff));
                }
                tempHolder.tvScore.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            }
            tempHolder.tvScore.setText(myScore.getScore());
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows whose isIsScoreLevel flag is true never reach the item-click listener.
                    if(onItemClickListener != null && !myScore.isIsScoreLevel()){
                        onItemClickListener.onItemClick(tempHolder, myScore);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView tvTitle, tvScore;
        View rootView;
        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvScore = itemView.findViewById(R.id.tv_score);
        }
    }
}
