/*
 * Binds each TeacherCourseQuestion in the inherited mDatas list to an item_course_question row
 * that shows the course name and its unreplied count. getViewHolder inflates the row and caches
 * its text views in a ViewHolder, and bindData fills them for a given position. A tap on a row is
 * passed to the inherited onItemClickListener, together with that row's holder and question.
 */
package com.renvenia.college.main.teacher.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.TeacherCourseQuestion;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class CourseQuestionItemAdapter extends BaseAdapter<TeacherCourseQuestion> {

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_question, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        final TeacherCourseQuestion question = mDatas.get(position);
        // A null entry returns early, so a recycled row keeps its previous text and click
        // listener.
        if (question == null){
            return;
        }

        final ViewHolder tempHolder = (ViewHolder) holder;
        tempHolder.tvCourseName.setText(question.getCourseName());
        // The count is inserted through %s, so a count of 3 is shown as 未回复3.
        tempHolder.tvNoRepayNum.setText(String.format("未回复%s",question.getNoReplyNum()));
        tempHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the click happens, so a listener set after binding
                // still receives taps.
                if (onItemClickListener != null){
                    onItemClickListener.onItemClick(tempHolder,question);
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        View rootView;
        TextView tvCourseName;
        TextView tvNoRepayNum;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            tvCourseName = rootView.findViewById(R.id.tv_courseName);
            tvNoRepayNum = rootView.findViewById(R.id.tv_unReadNum);
        }
    }
}
