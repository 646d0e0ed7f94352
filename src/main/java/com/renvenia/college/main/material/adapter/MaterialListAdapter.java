/*
 * Binds Material entries into rows that show the e-book name and a line naming the course, and
 * passes row clicks, with the clicked Material, to the listener held by BaseAdapter.
 */
package com.renvenia.college.main.material.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.Material;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class MaterialListAdapter extends BaseAdapter<Material> {

    @Override
    protected ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_material, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        Material material = mDatas.get(position);
        // A null entry is skipped, so a recycled row keeps the text and click listener from its
        // previous bind.
        if (material != null) {
            ViewHolder tempHolder = (ViewHolder) holder;
            tempHolder.tvTitle.setText(material.getEBookName());
            // The course name is placed after a fixed label prefix; a null name is rendered as the
            // text "null" by String.format.
            tempHolder.tvContent.setText(String.format("所属课程：%s", material.getCourseName()));
            // The listener is rebound each time so the click reports the Material now shown in
            // this holder.
            tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(tempHolder, material);
                    }
                }
            });
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tvTitle;
        TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvContent = itemView.findViewById(R.id.tv_content);
        }

    }
}
