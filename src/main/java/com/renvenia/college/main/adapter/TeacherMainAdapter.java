/*
 * Binds a list of TeacherExamItem records into exam-info rows for a RecyclerView, building on the
 * inherited BaseAdapter, which holds the mDatas list and the onItemClickListener used here.
 * getViewHolder inflates each row and keeps the parent's Context, which bindData later needs for
 * colours, drawables and dimensions. bindData fills the text fields and styles the status label by
 * exam status. It styles the photo button by whether upload is allowed and whether a picture URL
 * already exists. Taps on a sign-in status go to the item click listener with the holder and item,
 * and taps on the photo button go to OnTakeExamSitePhotoListener with the exam id.
 */
package com.renvenia.college.main.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.TeacherExamItem;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.obvalin.hexue.R;

public class TeacherMainAdapter extends BaseAdapter<TeacherExamItem> {
    private Context mContext;

    // 考场拍照
    public interface OnTakeExamSitePhotoListener{
        /**
         * Receives the id of the exam whose row's photo button was tapped; it fires whether or not
         * a picture is already uploaded.
         */
        void onTakeExamSitePhoto(String examId);
    }

    /**
     * Optional; while null, photo-button taps do nothing.
     */
    private OnTakeExamSitePhotoListener onTakeExamSitePhotoListener;

    public void setOnTakeExamSitePhotoListener(OnTakeExamSitePhotoListener onTakeExamSitePhotoListener) {
        this.onTakeExamSitePhotoListener = onTakeExamSitePhotoListener;
    }

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // Kept so bindData can reach resources; RecyclerView creates a holder before binding it,
        // so this is set before any bindData call reads it.
        mContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_teacher_exam_info, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, int position) {
        final TeacherExamItem examInfo = mDatas.get(position);
        // Rows whose item is null keep whatever the recycled holder last showed.
        if (examInfo != null) {
            final ViewHolder tempHolder = (ViewHolder) holder;
            tempHolder.tvCourseName.setText(examInfo.getCourseName());
            tempHolder.tvExamNum.setText(examInfo.getNumName());
            tempHolder.tvSite.setText(examInfo.getPlace());
            tempHolder.tvExamType.setText(examInfo.getExamType());
            tempHolder.tvRoom.setText(examInfo.getName());
            tempHolder.tvStartTime.setText(examInfo.getBeginTime());
            tempHolder.tvEndTime.setText(examInfo.getEndTime());
            // This is the same LayoutParams object the view holds, so the topMargin changes below
            // take effect without calling setLayoutParams again.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) tempHolder.tvExamStatus.getLayoutParams();
            // Status 3 is ended and 2 is not started; any other value falls to the sign-in branch.
            // Only that branch attaches a click listener; a recycled row's old one is cleared first.
            tempHolder.tvExamStatus.setOnClickListener(null);
            if (3 == examInfo.getStatus()) {//已结束
                tempHolder.tvExamStatus.setText("已结束");
                tempHolder.tvExamStatus.setBackgroundResource(R.mipmap.btn_end);
                tempHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.col_8f98ac));
                tempHolder.tvExamStatus.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                // Top-only dp12 padding pushes the label down inside its background image. Each
                // branch repeats the full set of style calls, so a recycled row never keeps
                // another status's look.
                tempHolder.tvExamStatus.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.dp12),0,0);
                layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp05);
            } else if (2 == examInfo.getStatus()) {//未开始
                tempHolder.tvExamStatus.setText("未开始");
                tempHolder.tvExamStatus.setBackgroundResource(R.mipmap.ic_unstart);
                tempHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.col_ff));
                tempHolder.tvExamStatus.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tempHolder.tvExamStatus.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.dp12),0,0);
                layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp05);
            } else {//签到
                tempHolder.tvExamStatus.setText("签到信息");
                tempHolder.tvExamStatus.setBackgroundResource(R.mipmap.ic_sign_info);
                tempHolder.tvExamStatus.setTextColor(mContext.getResources().getColor(R.color.col_ff));
                tempHolder.tvExamStatus.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                tempHolder.tvExamStatus.setPadding(0,(int) mContext.getResources().getDimension(R.dimen.dp12),0,0);
                layoutParams.topMargin = (int) mContext.getResources().getDimension(R.dimen.dp05);

                    // The listener captures this row's holder and item, so a click reports the
                    // item bound at bind time.
                    tempHolder.tvExamStatus.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(onItemClickListener!=null){
                                onItemClickListener.onItemClick(tempHolder,examInfo);
                            }
                        }
                    });
            }

            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift between items that can and cannot upload.
            if(!examInfo.isCanUploadPic()){ // 没有拍照入口
                tempHolder.rbPhoto.setVisibility(View.INVISIBLE);
            }else{
                tempHolder.rbPhoto.setVisibility(View.VISIBLE);
                // The not-taken case clears the left drawable, drawable padding and left padding
                // that the taken case may have set on a recycled row, and the taken case sets them
                // all back, so neither state leaks into the other.
                if(CommonFunctionUtil.isEmpty(examInfo.getExamPicUrl())){ // 考场图片未拍摄
                    tempHolder.rbPhoto.setText("考场图片");
                    tempHolder.rbPhoto.setBackgroundResource(R.drawable.bg_round_rect_orange);
                    tempHolder.rbPhoto.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
                    tempHolder.rbPhoto.setCompoundDrawablePadding(0);
                    tempHolder.rbPhoto.setGravity(Gravity.CENTER);
                    tempHolder.rbPhoto.setPadding(0,0,0,0);
                }else{// 考场图片已拍摄
                    tempHolder.rbPhoto.setBackgroundResource(R.drawable.bg_round_rect_orange);
                    Drawable drawable= mContext.getResources().getDrawable(R.mipmap.ic_student_status_cheked);
                    tempHolder.rbPhoto.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
                    tempHolder.rbPhoto.setCompoundDrawablePadding((int) mContext.getResources().getDimension(R.dimen.dp06));
                    tempHolder.rbPhoto.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
                    tempHolder.rbPhoto.setText("已上传");
                    tempHolder.rbPhoto.setPadding((int) mContext.getResources().getDimension(R.dimen.dp15),0,0,0);
                }
                // Attached in both the taken and not-taken states, so the callback also fires
                // after a picture already exists.
                tempHolder.rbPhoto.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onTakeExamSitePhotoListener!=null){
                            onTakeExamSitePhotoListener.onTakeExamSitePhoto(examInfo.getId());
                        }
                    }
                });
            }

        }
    }

    /**
     * Looks up the row's child views once per inflated row, so bindData avoids repeated
     * findViewById calls; each id must exist in item_teacher_exam_info or its field stays null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvCourseName;
        TextView tvExamNum;
        TextView tvExamStatus;
        TextView tvSite;
        TextView tvExamType;
        TextView tvRoom;
        TextView tvStartTime;
        TextView tvEndTime;
        RadioButton rbPhoto;

        public ViewHolder(View view) {
            super(view);
            tvCourseName = view.findViewById(R.id.tv_coureName);
            tvExamNum = view.findViewById(R.id.tv_examNum);
            tvExamStatus = view.findViewById(R.id.tv_examStatus);
            tvSite = view.findViewById(R.id.tv_site);
            tvExamType = view.findViewById(R.id.tv_examType);
            tvRoom = view.findViewById(R.id.tv_room);
            tvStartTime = view.findViewById(R.id.tv_startTime);
            tvEndTime = view.findViewById(R.id.tv_endTime);
            rbPhoto = view.findViewById(R.id.rb_photo);
        }
    }
}
