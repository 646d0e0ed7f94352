/*
 * Lists exam entries. getViewHolder inflates item_exam_info and caches nine text views. bindData
 * copies each field of the ExamInfo at that position in mDatas into its view.
 */
package com.renvenia.college.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.ExamInfo;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class ExamInfoAdapter extends BaseAdapter<ExamInfo> {

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        ExamInfo examInfo = mDatas.get(position);
        // Null entries are skipped, so a recycled row keeps the previous exam's text.
        if (examInfo != null) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvCourseName.setText(examInfo.getCourseName());
            // getNumName fills the exam-number view.
            viewHolder.tvExamNum.setText(examInfo.getNumName());
            viewHolder.tvStatus.setText(examInfo.getStatus());
            // getType fills the exam-method view, while getExamType below fills the exam-type
            // view; the two are different fields.
            viewHolder.tvExamMethod.setText(examInfo.getType());
            viewHolder.tvSite.setText(examInfo.getPlace());
            viewHolder.tvExamType.setText(examInfo.getExamType());
            // The room view is filled from getName, not from a field named after rooms.
            viewHolder.tvRoom.setText(examInfo.getName());
            viewHolder.tvStartTime.setText(examInfo.getBeginTime());
            viewHolder.tvEndTime.setText(examInfo.getEndTime());
        }
    }

    /**
     * Holds the nine text views so each is found once per inflated row, not on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvExamNum;
        TextView tvStatus;
        TextView tvExamMethod;
        TextView tvSite;
        TextView tvExamType;
        TextView tvRoom;
        TextView tvStartTime;
        TextView tvEndTime;

        public ViewHolder(View itemView) {
            super(itemView);
            // The id is spelled tv_coureName and must match the layout exactly as written.
            tvCourseName = itemView.findViewById(R.id.tv_coureName);
            tvExamNum = itemView.findViewById(R.id.tv_examNum);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvExamMethod = itemView.findViewById(R.id.tv_examMethod);
            tvSite = itemView.findViewById(R.id.tv_site);
            tvExamType = itemView.findViewById(R.id.tv_examType);
            tvRoom = itemView.findViewById(R.id.tv_room);
            tvStartTime = itemView.findViewById(R.id.tv_startTime);
            tvEndTime = itemView.findViewById(R.id.tv_endTime);
        }
    }
}
