/*
 * Binds each ExamStudentInfo into an item_student_sign_info row. The row shows name, seat and
 * student number, an exam-status radio pair (1 normal, 2 missed), and either a face-verify button
 * or the verify result with its similarity. Radio taps do not change the model: they revert the
 * visible check and report the requested status through OnStatusChangeListener. The new state
 * appears after updateItem(position, status) writes it and triggers a rebind. Choosing missed
 * first asks for confirmation in a TipDialog.
 */
package com.renvenia.college.main.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvenia.college.bean.ExamStudentInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.obvalin.hexue.R;

/**
 * @desc 学生信息列表
 */
public class StudentSignInfoAdapter extends BaseAdapter<ExamStudentInfo> {

    /**
     * Called without a null check from both radio buttons, so it must be set before a radio is
     * tapped.
     */
    private OnStatusChangeListener onStatusChangeListener;
    private OnValidClickListener onValidClickListener;

    private BaseActivity mContext;

    @Override
    protected RecyclerView.ViewHolder getViewHolder(ViewGroup viewGroup, int viewType) {
        // The parent's context must be a BaseActivity, or this cast throws; it is kept as the host
        // for the confirmation dialog.
        mContext = (BaseActivity)viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_student_sign_info, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindData(RecyclerView.ViewHolder holder, final int position) {
        final ExamStudentInfo examStudentInfo = mDatas.get(position);
        if(examStudentInfo != null){
            final ViewHolder tempHolder = (ViewHolder)holder;
            tempHolder.tvName.setText(examStudentInfo.getName());
            tempHolder.tvSeat.setText(String.format("座位号：%s", examStudentInfo.getSeatNum()));
            tempHolder.tvStudyNo.setText(String.format("学号：%s", examStudentInfo.getStuNo()));

            // Any status other than 1 or 2 leaves both radio buttons as they were.
            if(examStudentInfo.getExamStatus() == 1){
                tempHolder.rbNomal.setChecked(true);
                tempHolder.rbMiss.setChecked(false);
            }else if(examStudentInfo.getExamStatus() == 2) {
                tempHolder.rbNomal.setChecked(false);
                tempHolder.rbMiss.setChecked(true);
            }
            // Status 0 means not yet verified: the verify button shows, with the btn_end
            // background for a missed student, and the result block hides.
            if(examStudentInfo.getFaceVerifyStatus() == 0){
                if(examStudentInfo.getExamStatus() == 2){
                    tempHolder.tvValid.setBackgroundResource(R.mipmap.btn_end);
                }else {
                    tempHolder.tvValid.setBackgroundResource(R.mipmap.ic_sign_info);
                }
                tempHolder.tvValid.setVisibility(View.VISIBLE);
                tempHolder.llValid.setVisibility(View.GONE);
            }else {
                tempHolder.tvValid.setVisibility(View.GONE);
                tempHolder.llValid.setVisibility(View.VISIBLE);
                // %% prints a literal percent sign, so a confidence of 92 shows as 92%相似度.
                tempHolder.tvSimiar.setText(String.format("%s%%相似度", examStudentInfo.getConfidence()));
                if(examStudentInfo.getFaceVerifyStatus() == 1){ //比对成功
                    tempHolder.imgValidResult.setImageResource(R.mipmap.ic_valid_success);
                }else {
                    tempHolder.imgValidResult.setImageResource(R.mipmap.ic_valid_fail);
                }
            }
            tempHolder.tvName.setText(examStudentInfo.getName());
            tempHolder.rbNomal.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap has already checked this button, so the check is put back and only
                    // the request is reported, with no confirmation.
                    if(tempHolder.rbNomal.isChecked() && mDatas.get(position).getExamStatus() == 2){ //缺考变正常
                        tempHolder.rbNomal.setChecked(false);
                        tempHolder.rbMiss.setChecked(true);
                        onStatusChangeListener.onStatusChange(examStudentInfo.getId(), "1", position);
                    }
                }
            });
            tempHolder.rbMiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tap is undone before the dialog shows, so the row keeps showing normal
                    // unless the status is changed afterwards.
                    if(tempHolder.rbMiss.isChecked() && mDatas.get(position).getExamStatus() == 1){ //正常变缺考
                        tempHolder.rbMiss.setChecked(false);
                        tempHolder.rbNomal.setChecked(true);
                        TipDialogUtil.showDialog(mContext,  "确认提示", "确定将当前学生的考试状态设置为缺考？", "取消", "确认", new TipDialog.OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                TipDialogUtil.dismissDialog();

                                // Cancel redraws the radios from the unchanged model status.
                                if(examStudentInfo.getExamStatus() == 1){
                                    tempHolder.rbNomal.setChecked(true);
                                    tempHolder.rbMiss.setChecked(false);
                                }else if(examStudentInfo.getExamStatus() == 2) {
                                    tempHolder.rbNomal.setChecked(false);
                                    tempHolder.rbMiss.setChecked(true);
                                }
                            }
                        }, new TipDialog.OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                TipDialogUtil.dismissDialog();

                                // Confirm only reports status 2; the row is redrawn when the
                                // caller updates the data.
                                onStatusChangeListener.onStatusChange(examStudentInfo.getId(), "2", position);
                            }
                        });
                    }

                }
            });

            tempHolder.tvValid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Students marked missed can't start face verification or open the row.
                    if(onValidClickListener != null && examStudentInfo.getExamStatus() != 2){
                        onValidClickListener.onValidClick(examStudentInfo.getId());
                    }
                }
            });

            tempHolder.clTop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null && examStudentInfo.getExamStatus() != 2){
                        onItemClickListener.onItemClick(tempHolder, examStudentInfo);
                    }
                }
            });
        }
    }

    /**
     * Caches the row's views once per inflation so binding avoids repeated lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        ConstraintLayout clTop;
        TextView tvName, tvSeat, tvStudyNo, tvSimiar, tvValid;
        RadioGroup rgStatus;
        RadioButton rbNomal, rbMiss;
        LinearLayout llValid;
        ImageView imgValidResult;
        public ViewHolder(View view) {
            super(view);
            clTop = view.findViewById(R.id.cl_top);
            tvName = view.findViewById(R.id.tv_name);
            tvSeat = view.findViewById(R.id.tv_seat);
            tvStudyNo = view.findViewById(R.id.tv_studyNo);
            rgStatus = view.findViewById(R.id.rg_chooses);
            rbNomal = view.findViewById(R.id.rb_normal);
            rbMiss = view.findViewById(R.id.rb_miss);
            llValid = view.findViewById(R.id.ll_valid);
            tvSimiar = view.findViewById(R.id.tv_simiar);
            imgValidResult = view.findViewById(R.id.img_validResult);
            tvValid = view.findViewById(R.id.tv_valid);
        }
    }

    public void setOnStatusChangeListener(OnStatusChangeListener onStatusChangeListener) {
        this.onStatusChangeListener = onStatusChangeListener;
    }

    public void setOnValidClickListener(OnValidClickListener onValidClickListener) {
        this.onValidClickListener = onValidClickListener;
    }

    /**
     * The notified row is one past the data index, e.g. index 0 refreshes adapter position 1,
     * matching the offset used by the two-argument overload.
     */
    public void updateItem(int position){
        notifyItemChanged(position + 1);
    }

    /**
     * 修改学生考试状态
     * @param position
     * @param status (1:正常 2:缺考)
     */
    public void updateItem(int position, int status){
        // Writes the status into the model first, so the rebind draws the radios and the verify
        // button from it.
        mDatas.get(position).setExamStatus(status);
        notifyItemChanged(position + 1);
    }

    /**
     * status is passed as a string, "1" for normal or "2" for missed, together with the data
     * position captured at bind time.
     */
    public interface OnStatusChangeListener{
        void onStatusChange(String id, String status,int position);
    }

    public interface OnValidClickListener{
        void onValidClick(String id);
    }
}
