/*
 * Shows one course's score summary and links to its study, material, question, exam and homework
 * screens, all keyed by the courseOpenId from the launching intent. onCreate shows a progress
 * dialog and asks CourseInfoPresenter for the course info. Pull-to-refresh repeats that request,
 * and the refresh icon asks for fresh scores while it spins. Both requests answer through
 * onSuccess and onFailure, which tell results apart by type: a CourseInfo fills the whole screen,
 * while a RefreshScoreResult fills only the three score fields. The loaded CourseInfo is kept so
 * the score-formula tip can be built from its percentages.
 */
package com.renvenia.college.main.course;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.CourseInfo;
import com.renvenia.college.bean.RefreshScoreResult;
import com.renvenia.college.main.material.MaterialListActivity;
import com.renvenia.college.main.onLine.OnLineActivity;
import com.renvenia.college.main.question.QuestionListActivity;
import com.renvenia.college.presenter.CourseInfoPresenter;
import com.renvenia.college.util.CheckTableUtil;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.PullToRefreshScrollView;
import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.base.PullToRefreshBase;
import com.obvalin.hexue.R;

public class CourseInfoActivity extends BaseActivity<IBaseView, CourseInfoPresenter> implements IBaseView, PullToRefreshBase.OnRefreshListener<ScrollView> {
    @BindView(R.id.sv_content)
    PullToRefreshScrollView svContent;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_onLineScore)
    TextView tvOnLineScore;
    @BindView(R.id.tv_onLineJobNum)
    TextView tvOnLineJobNum;
    @BindView(R.id.tv_courseScore)
    TextView tvCourseScore;
    @BindView(R.id.tv_materialScore)
    TextView tvMaterialScore;
    @BindView(R.id.tv_otherScore)
    TextView tvOtherScore;
    @BindView(R.id.img_refresh)
    ImageView imgRefresh;

    /**
     * Read once in getExtras; it is null when the extras bundle or key is missing, and is passed
     * as is to every request and child screen.
     */
    private String courseOpenId;
    /**
     * Created lazily by startImgAnimator and reused for every later spin.
     */
    private Animation rotateAnimation;
    /**
     * Null until the first CourseInfo arrives; the score tip dialog is skipped while it is null.
     */
    private CourseInfo courseInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the request so courseOpenId is set when it is sent.
        getExtras();
        initHead();
        svContent.setOnRefreshListener(this);
        ProgressDialogUtil.showDialog(this);
        mPresenter.getCourseInfo(courseOpenId);
    }

    public void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    private void initHead() {
        setHeadTitle("课程信息");
    }

    @Override
    public void onSuccess(Object object) {
        // The dialog is dismissed and the refresh completed for every result, since this method
        // answers both the first load and pull-to-refresh.
        ProgressDialogUtil.dismissDialog();
        svContent.onRefreshComplete();
        if (object instanceof CourseInfo) {
            initTextValue((CourseInfo) object);
        } else if (object instanceof RefreshScoreResult) {
            RefreshScoreResult refreshScoreResult = (RefreshScoreResult) object;
            // Stops the refresh icon's spin, started in onClick, before the new scores are shown.
            stopImgAnimator();
            if (refreshScoreResult != null) {
                // Tablets show the bare number. Phones use getTextFormat with the number at sp16
                // and the suffix 分 at sp12, both in col_ff, so a process score of 85 shows as 85
                // followed by a smaller 分.
                if(CheckTableUtil.isPad(this)){
                    tvCourseScore.setText(refreshScoreResult.getProcess() + "");
                    tvMaterialScore.setText(refreshScoreResult.getEbookScore() + "");
                    tvOtherScore.setText(refreshScoreResult.getOtherScore() + "");
                }else{
                    tvCourseScore.setText(CommonFunctionUtil.getTextFormat(new String[]{refreshScoreResult.getProcess() + "", "分"},
                            new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                            new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
                    tvMaterialScore.setText(CommonFunctionUtil.getTextFormat(new String[]{refreshScoreResult.getEbookScore() + "", "分"},
                            new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                            new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
                    tvOtherScore.setText(CommonFunctionUtil.getTextFormat(new String[]{refreshScoreResult.getOtherScore() + "", "分"},
                            new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                            new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
                }
            }
        }
    }

    private void initTextValue(CourseInfo courseInfo) {
        this.courseInfo = courseInfo;
        tvCourseName.setText(courseInfo.getCourseName());
        tvOnLineScore.setText(courseInfo.getInteractiveScore() + "");
        if (CheckTableUtil.isPad(this)){
            tvCourseScore.setText(courseInfo.getPorcess() + "");
            tvMaterialScore.setText(courseInfo.getEbookScore() + "");
            tvOtherScore.setText(courseInfo.getOtherScore() + "");
        } else {
            tvCourseScore.setText(CommonFunctionUtil.getTextFormat(new String[]{courseInfo.getPorcess() + "", "分"},
                    new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                    new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
            tvMaterialScore.setText(CommonFunctionUtil.getTextFormat(new String[]{courseInfo.getEbookScore() + "", "分"},
                    new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                    new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
            tvOtherScore.setText(CommonFunctionUtil.getTextFormat(new String[]{courseInfo.getOtherScore() + "", "分"},
                    new float[]{getResources().getDimension(R.dimen.sp16), getResources().getDimension(R.dimen.sp12)},
                    new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));

        }
        // rightId ends up as one of two notice icons, chosen by whether any notices exist. The
        // header button opens CourseNoticeActivity for this course in either case.
        int rightId = -1;
        if(courseInfo.getNoticesCount() > 0){
            rightId = R.mipmap.ic_course_notice_yes;
        } else {
            rightId = R.mipmap.ic_course_notice_no;
        }
        if(rightId!=-1){
            setHeadRight(rightId, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bd = new Bundle();
                    bd.clear();
                    bd.putString("courseOpenId", courseOpenId);
                    ActivityTaskManager.goToActivity(CourseInfoActivity.this, CourseNoticeActivity.class, bd);
                }
            });
        }
        // The homework count badge is shown only for a positive count and is removed from layout
        // otherwise.
        if (courseInfo.getHomeworkCount() > 0) {
            tvOnLineJobNum.setVisibility(View.VISIBLE);
            tvOnLineJobNum.setText(courseInfo.getHomeworkCount() + "");
        } else {
            tvOnLineJobNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(Object object) {
        // A BaseObjectUtil failure only stops the refresh icon and shows its wrapped message. Any
        // other failure ends the pull-to-refresh and the progress dialog and is cast to a String
        // for the toast, so those failures must arrive as a String.
        if (object instanceof BaseObjectUtil) {
            stopImgAnimator();
            if(!CommonFunctionUtil.isEmpty(object)){
                ToastUtil.showCenterToast(this, ((BaseObjectUtil) object).getObject());
            }
        } else {
            svContent.onRefreshComplete();
            ProgressDialogUtil.dismissDialog();
            if(!CommonFunctionUtil.isEmpty(object)){
                ToastUtil.showCenterToast(this, (String) object);
            }
        }
    }

    @OnClick({R.id.img_refresh, R.id.cl_courseStudy, R.id.cl_material, R.id.cl_onLineQuestion, R.id.img_onLineScoreTip, R.id.cl_onLineExam, R.id.cl_onLineJob})
    public void onClick(View view) {
        // A fresh Bundle is made per click, so extras meant for one target never reach another.
        Bundle bd = new Bundle();
        switch (view.getId()) {

            case R.id.cl_courseStudy:
                bd.clear();
                bd.putString("courseOpenId", courseOpenId);
                ActivityTaskManager.goToActivity(this, CourseDetailActivity.class, bd);
                break;

            case R.id.cl_material:
                bd.clear();
                bd.putString("courseOpenId", courseOpenId);
                ActivityTaskManager.goToActivity(this, MaterialListActivity.class, bd);
                break;

            case R.id.cl_onLineQuestion:
                bd.clear();
                bd.putString("courseOpenId", courseOpenId);
                ActivityTaskManager.goToActivity(this, QuestionListActivity.class, bd);
                break;

            case R.id.cl_onLineExam:
                bd.clear();
                bd.putString("courseOpenId", courseOpenId);
                // OnLineActivity serves both lists: type 2 here opens exams, and type 1 below
                // opens homework.
                bd.putInt("type", 2);
                ActivityTaskManager.goToActivity(this, OnLineActivity.class, bd);
                break;

            case R.id.cl_onLineJob:
                bd.clear();
                bd.putString("courseOpenId", courseOpenId);
                bd.putInt("type", 1);
                ActivityTaskManager.goToActivity(this, OnLineActivity.class, bd);
                break;
            case R.id.img_onLineScoreTip:
                if(courseInfo!=null){
                    // Each %s%% prints a number followed by a literal percent sign. With 60, 30
                    // and 10 the text reads 在线学习成绩=, a line break, then 60%学习进度+30%课堂检测+10%*其它.
                    TipDialogUtil.showDialog(this, "", String.format("在线学习成绩=\n%s%%学习进度+%s%%课堂检测+%s%%*其它",
                            courseInfo.getPorcessPercent()+"", courseInfo.getEbookScorePercent()+"", courseInfo.getOtherPercent()+""), "我知道了", new TipDialog.OnLeftClickListener() {
                        @Override
                        public void onLeftClick() {
                            TipDialogUtil.dismissDialog();
                        }
                    });
                }
                break;
            case R.id.img_refresh:
                // The spin continues until onSuccess receives a RefreshScoreResult or onFailure
                // receives a BaseObjectUtil, since only those paths call stopImgAnimator.
                startImgAnimator();
                mPresenter.refreshScore(courseOpenId);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_info;
    }

    @Override
    protected CourseInfoPresenter createPresenter() {
        return new CourseInfoPresenter(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        mPresenter.getCourseInfo(courseOpenId);
    }

    private void startImgAnimator() {
        if (rotateAnimation == null) {
            // Turns once around the view's centre every 200 ms at constant speed and repeats
            // without end until cleared.
            rotateAnimation = new RotateAnimation(0, 360,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(200);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.RESTART);
            rotateAnimation.setInterpolator(new LinearInterpolator());
        }

        imgRefresh.startAnimation(rotateAnimation);
    }

    private void stopImgAnimator(){
        // If the animation was never built, nothing has been started, so there is nothing to
        // clear.
        if (rotateAnimation != null) {
            imgRefresh.clearAnimation();
        }
    }
}
