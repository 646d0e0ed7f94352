/*
 * Shows a list of courses in one of two modes, picked once at construction. In price mode the row
 * shows a price; in any other mode it shows a study-progress bar and percentage. getViewHolder
 * saves the Context that bindData later needs for the device check and dimension lookups. bindData
 * sets the cover's top margin from the device kind and position, fills the row, and sends taps to
 * the onItemClickListener from BaseAdapter.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.Course;
import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.obvalin.hexue.R;

public class CourseAdapter extends BaseAdapter<Course> {
    /**
     * Only the exact value "2" selects price mode; any other value, including null, gives progress
     * mode.
     */
    private final String type;
    private Context mContext;

    public CourseAdapter(String type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Saved for bindData. RecyclerView always creates a holder before binding it, so this is
        // set before the first bind.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Course course = mDatas.get(position);
        if (course != null) {
            // The cast requires img_course's parent to be a ConstraintLayout. Every branch below
            // assigns topMargin, so a recycled row never keeps the margin of its old position.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewHolder.imgCourse.getLayoutParams();
            if(CheckTableUtil.isPad(mContext)) {
                // Integer division: positions 0 and 1 give 0 and get dp20, while position 2 gives
                // 1 and gets dp29, as does every later position.
                if(position/2 == 0) {
                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp20);
                }else {
                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp29);
                }
            } else {
                // On non-pad devices only the first item gets the smaller dp05 margin; all others
                // get dp20.
                if(position == 0) {
                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp05);
                } else {
                    params.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp20);
                }
            }

            viewHolder.imgCourse.setImageURI(course.getCoverUrl());
            viewHolder.tvTitle.setText(course.getName());
            // Price mode hides both progress views and shows the price after a "￥ " prefix. The
            // else branch restores them, because rows are recycled.
            if ("2".equals(type)) {
                viewHolder.llProgress.setVisibility(View.GONE);
                viewHolder.tvProcessTitle.setVisibility(View.GONE);
                viewHolder.tvPrice.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setText("￥ " + course.getPrice());
            } else {
                viewHolder.llProgress.setVisibility(View.VISIBLE);
                viewHolder.tvProcessTitle.setVisibility(View.VISIBLE);
                viewHolder.tvPrice.setVisibility(View.GONE);
                // The same process value drives the text and the bar: 40 shows "40%" and sets
                // progress 40.
                viewHolder.tvProcess.setText(course.getProcess() + "%");
                viewHolder.pbProgress.setProgress(course.getProcess());
            }
            // A new listener is set on each bind so it captures this row's course.
            // onItemClickListener is read at click time, so a listener set after binding still
            // takes effect.
            viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(viewHolder, course);
                    }
                }
            });
        }
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView imgCourse;
        TextView tvTitle;
        TextView tvProcess;
        TextView tvPrice;
        TextView tvProcessTitle;
        ProgressBar pbProgress;
        LinearLayout llProgress;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            imgCourse = itemView.findViewById(R.id.img_course);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvProcessTitle = itemView.findViewById(R.id.tv_processTitle);
            tvProcess = itemView.findViewById(R.id.tv_process);
            pbProgress = itemView.findViewById(R.id.pb_progress);
            tvPrice = itemView.findViewById(R.id.tv_price);
            llProgress = itemView.findViewById(R.id.ll_progress);
        }
    }
}
