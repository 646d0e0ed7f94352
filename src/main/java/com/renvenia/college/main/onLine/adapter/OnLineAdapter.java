/*
 * Fills RecyclerView rows of the item_online layout from a list of OnLineObject items.
 * getViewHolder inflates a row and caches its text views in ViewHolder. bindData copies the item's
 * name, begin and end times into them, toggles the unread mark, and forwards taps to the inherited
 * item click listener with the holder and the item.
 */
package com.renvenia.college.main.onLine.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.OnLineObject;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class OnLineAdapter extends BaseAdapter<OnLineObject>{
    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_online,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        final OnLineObject object = mDatas.get(position);
        // A null item leaves the row's views and click listener exactly as the last bind left
        // them.
        if (object!=null){
            final ViewHolder tempHolder=(ViewHolder)holder;
            tempHolder.tvTitle.setText(object.getName());
            tempHolder.tvStartTime.setText(object.getBeginTime());
            tempHolder.tvEndTime.setText(object.getEndTime());

            // Both branches set the visibility because holders are reused. An answered item hides
            // the mark with GONE, so it takes no space, and any other item shows it.
            if (object.isIsAnswer()){
                tempHolder.tvReadFlag.setVisibility(View.GONE);
            }else {
                tempHolder.tvReadFlag.setVisibility(View.VISIBLE);
            }

            // A new listener is set on each bind so a reused row reports its current item, not the
            // one it showed before. onItemClickListener is read at tap time, so a listener set
            // after binding still receives taps.
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemClickListener!=null){
                        onItemClickListener.onItemClick(tempHolder,object);
                    }
                }
            });
        }
    }

    /**
     * Looks up the four text views once per inflated row, so bindData does not search the layout
     * on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        View rootView;
        TextView tvTitle,tvStartTime,tvEndTime,tvReadFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView=itemView;
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvStartTime=itemView.findViewById(R.id.tv_startTime);
            tvEndTime=itemView.findViewById(R.id.tv_endTime);
            tvReadFlag=itemView.findViewById(R.id.tv_readFlag);
        }
    }
}
