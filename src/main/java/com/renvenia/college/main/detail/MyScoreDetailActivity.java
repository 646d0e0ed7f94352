/*
 * Shows the score breakdown for one course. onCreate reads the ids from the "extras" bundle, sets
 * the title and asks the presenter for the detail. The presenter answers through onSuccess or
 * onFailure. onSuccess fills the views only when it gets a MyScoreDetail. The total score picks a
 * circle icon: gray when it is the unpublished marker, red below 60 and green otherwise. Tapping
 * the total title opens a dialog that shows how the total is weighted.
 */
package com.renvenia.college.main.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.renvenia.college.bean.MyScoreDetail;
import com.renvenia.college.presenter.MyScoreDetailPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.obvalin.hexue.R;

public class MyScoreDetailActivity extends BaseActivity<IBaseView, MyScoreDetailPresenter> implements IBaseView {
    @BindView(R.id.img_score)
    ImageView imgScore;
    @BindView(R.id.tv_sumScore)
    TextView tvSumScore;
    @BindView(R.id.tv_sumScoreTitle)
    TextView tvSumScoreTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_offLineScore)
    TextView tvOffLineScore;
    @BindView(R.id.tv_onLineScore)
    TextView tvOnLineScore;
    @BindView(R.id.tv_onLineJob)
    TextView tvOnLineJob;
    @BindView(R.id.tv_examScore)
    TextView tvExamScore;
    private String scoreId;
    private String courseOpenId;
    private String courseName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras must run before the presenter call, because it sets scoreId and courseOpenId.
        // Without the bundle both are passed as null. It also writes to tvName, so the views must
        // be bound by now.
        getExtras();
        setHeadTitle("我的成绩");
        mPresenter.getMyScoreDetail(scoreId,courseOpenId);
    }

    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            scoreId =  bundle.getString("scoreId");
            courseOpenId =  bundle.getString("courseOpenId");
            courseName =  bundle.getString("courseName");
            // Until the detail arrives, the label shows the name with a colon. initTextValue later
            // replaces it with the plain name.
            tvName.setText(courseName + ":");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_score_detail;
    }

    @Override
    protected MyScoreDetailPresenter createPresenter() {
        return new MyScoreDetailPresenter(this);
    }

    @Override
    public void onSuccess(Object obj) {
        // Results of any other type are ignored.
        if (obj instanceof MyScoreDetail) {
            MyScoreDetail myScoreDetail = (MyScoreDetail) obj;
            initTextValue(myScoreDetail);
        }
    }

    //初始化赋值
    private void initTextValue(final MyScoreDetail myScoreDetail) {

        // The unpublished marker is matched exactly against the score string, before any parsing.
        if ("未发布".equals(myScoreDetail.getScore())) {
            imgScore.setImageResource(R.mipmap.ic_circle_gray);
        } else {
            // If parsing fails, for a null or non-numeric score, score stays 0 and the icon turns
            // red. For example, "85.5" gives green, "59.9" gives red and "abc" gives red.
            float score = 0;
            try {
                score = Float.parseFloat(myScoreDetail.getScore());
            } catch (Exception e) {
            }
            if (score < 60) {
                imgScore.setImageResource(R.mipmap.ic_circle_red);
            } else {
                imgScore.setImageResource(R.mipmap.ic_circle_green);
            }
        }
        // The raw string is shown, so the unpublished marker appears as the total too.
        tvSumScore.setText(myScoreDetail.getScore());
        tvName.setText(courseName);
        tvOffLineScore.setText(myScoreDetail.getOffLineScore());
        tvOnLineScore.setText(myScoreDetail.getInteractiveScore());
        tvOnLineJob.setText(myScoreDetail.getHomeworkScore());
        tvExamScore.setText(myScoreDetail.getExamScore());

        //点击总成绩标题弹出成绩构成提示
        tvSumScoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each %s is followed by %%, which prints a literal percent sign. Percents 20, 30,
                // 10 and 40 give "总成绩=" and then, on a new line,
                // "20%离线成绩+30%在线交互+10%在线作业+40%考试成绩". The listener reads the detail captured on the
                // last success.
                String content = String.format("总成绩=\n%s%%离线成绩+%s%%在线交互+%s%%在线作业+%s%%考试成绩", myScoreDetail.getOffLinePercent(),
                        myScoreDetail.getInteractivePercent(), myScoreDetail.getHomeworkPercent(), myScoreDetail.getExamPercent());
                TipDialogUtil.showDialog(MyScoreDetailActivity.this, "", content, "我知道了", new TipDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        // The dialog's only button simply closes it.
                        TipDialogUtil.dismissDialog();
                    }
                });
            }
        });
    }

    @Override
    public void onFailure(Object obj) {
        // The failure payload is cast to String, so the presenter must report failures as a
        // message string.
        ToastUtil.showCenterToast(this, (String) obj);
    }
}
