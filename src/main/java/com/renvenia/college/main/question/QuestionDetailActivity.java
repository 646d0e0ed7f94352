/*
 * Shows one question topic with its replies and lets the viewer reply, delete it, or, as a
 * teacher, pin it, mark it as essence or lock it. onCreate reads topicId and courseOpenId from the
 * "extras" bundle, builds the header view and the reply list, registers with EventBus and asks the
 * presenter for the detail. Every presenter result comes back through onSuccess or onFailure. A
 * QuestionDetail result is stored and drawn by loadData. Every success code except topic deletion
 * makes the screen request the same topic again, and pull-to-refresh and the
 * REPLY_QUESTION_SUCCESS event do so as well.
 */
package com.renvenia.college.main.question;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.QuestionDetail;
import com.renvenia.college.bean.RepayInfo;
import com.renvenia.college.main.question.adapter.QuestionPicClickAdapter;
import com.renvenia.college.main.question.adapter.RepayAdapter;
import com.renvenia.college.presenter.QuestionDetailPresenter;
import com.renvenia.college.util.CheckTableUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * Acts as its own presenter view, as the pull-to-refresh listener and as the click listener for
 * the teacher operation buttons in the header.
 */
public class QuestionDetailActivity extends BaseActivity<IBaseView, QuestionDetailPresenter> implements
        IBaseView, RefreshRecyclerView.LoadingListener, View.OnClickListener {

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    /**
     * Holds the replies listed under the header; its delete, essence and top callbacks are wired
     * in initView.
     */
    private RepayAdapter mAdapter;

    /**
     * headView
     */
    SimpleDraweeView imgHead;
    /**
     * These views sit inside the header row, are found once in initView and are filled again on
     * every loadData.
     */
    TextView tvTitle, tvDate, tvDel, tvContent;
    ImageView imgFlag;  //精华标志
    RecyclerView rvPics;
    ConstraintLayout clTeacherOpers;  //老师的选项
    TextView tvTop, tvEssence, tvLock, tvDelOper;   //老师的操作  置顶、精华、锁定、删除

    /**
     * topicId identifies the topic in every presenter call. courseOpenId may come from the intent
     * or, if it is missing there, from the loaded detail, and only the reply button needs it.
     */
    private String topicId, courseOpenId;
    /**
     * Holds the last detail the presenter delivered; it is null until the first load succeeds, and
     * until then loadData draws nothing.
     */
    private QuestionDetail questionDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_detail;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before the request below, since the request uses topicId.
        getExtras();
        initHead();
        initView();
        EventBus.getDefault().register(this);
        // This progress dialog is closed in onSuccess or onFailure.
        ProgressDialogUtil.showDialog(this);
        // This is the first load; later loads come from refresh, the reply event and completed
        // actions.
        mPresenter.getQuestionDetailInfo(topicId);
    }

    private void getExtras() {
        // With no extras bundle both ids stay null, and the first request goes out with a null
        // topicId.
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            topicId = bundle.getString("topicId");
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    private void initHead() {

        setHeadTitle("在线答疑");
        setHeadRightTitle("回复", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // courseOpenId is empty until the intent or loadData supplies it, so the publish
                // page cannot open before either has happened.
                if (CommonFunctionUtil.isEmpty(courseOpenId)) {
                    ToastUtil.showCenterToast(QuestionDetailActivity.this, "数据未加载完成");
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("courseOpenId",courseOpenId);
                    bundle.putString("topicId", topicId);
                    ActivityTaskManager.goToActivity(QuestionDetailActivity.this, PublishQuestionActivity.class, bundle);
                }
            }
        });

        // The reply button starts disabled and shown in the light colour; loadData enables it only
        // for a topic that is not locked.
        tvRightContent.setEnabled(false);
        tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
    }

    private void initView() {

        // Inflated without a parent so that it can be added as the list's header view further
        // down.
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_question_head, null, false);

        imgHead = (SimpleDraweeView) headView.findViewById(R.id.img_head);
        tvTitle = (TextView) headView.findViewById(R.id.tv_title);
        tvDate = (TextView) headView.findViewById(R.id.tv_date);
        tvDel = (TextView) headView.findViewById(R.id.tv_del);
        imgFlag = (ImageView) headView.findViewById(R.id.img_tag);
        tvContent = (TextView) headView.findViewById(R.id.tv_content);
        rvPics = (RecyclerView) headView.findViewById(R.id.rv_pics);
        // Pictures go six per row on a tablet and three per row otherwise, so seven pictures take
        // three rows on a phone and two on a tablet.
        int spanCount;
        if (CheckTableUtil.isTablet(this)) {
            spanCount = 6;
        } else {
            spanCount = 3;
        }
        rvPics.setLayoutManager(new GridLayoutManager(this, spanCount));

        clTeacherOpers = (ConstraintLayout) headView.findViewById(R.id.cl_teacherOperators);
        tvTop = (TextView) headView.findViewById(R.id.tv_top);
        tvEssence = (TextView) headView.findViewById(R.id.tv_essence);
        tvLock = (TextView) headView.findViewById(R.id.tv_lock);
        tvDelOper = (TextView) headView.findViewById(R.id.tv_delOper);

        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingListener(this);
        rstContent.addHeaderView(headView);
        // All replies arrive with the detail, so only pull-to-refresh is enabled and onLoadMore
        // stays empty.
        rstContent.setLoadingMoreEnabled(false);

        mAdapter = new RepayAdapter();
        rstContent.setAdapter(mAdapter);

        // Deleting a reply asks for confirmation first; the dialog stays open after confirming
        // until onSuccess closes it on DEL_REPLY_SUCCESS.
        mAdapter.setListener(new RepayAdapter.OnDelRepayListener() {
            @Override
            public void onDelRepay(final RepayInfo tempData) {
                if (tempData != null) {
                    TipDialogUtil.showDialog(QuestionDetailActivity.this, "确定要删除回复？", "取消", "确定",
                            new TipDialog.OnLeftClickListener() {
                                @Override
                                public void onLeftClick() {
                                    TipDialogUtil.dismissDialog();
                                }
                            }, new TipDialog.OnRightClickListener() {
                                @Override
                                public void onRightClick() {
                                    mPresenter.delRepay(tempData.getId());
                                }
                            });
                }
            }
        });

        // Marking a reply as essence, like pinning it below, shows progress at once with no
        // confirmation step.
        mAdapter.setmOnEssenceListener(new RepayAdapter.OnEssenceListener() {
            @Override
            public void onEssence(RepayInfo info) {//回复精华
                if (info != null) {
                    ProgressDialogUtil.showDialog(QuestionDetailActivity.this);
                    mPresenter.setReplyEssence(info.getId());
                }
            }
        });

        mAdapter.setmOnTopListener(new RepayAdapter.OnTopListener() {
            @Override
            public void onTop(RepayInfo info) {//回复置顶
                if (info != null) {
                    ProgressDialogUtil.showDialog(QuestionDetailActivity.this);
                    mPresenter.setReplyTop(info.getId());
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // A refresh reloads the whole topic, and onSuccess or onFailure ends the refresh
        // animation.
        mPresenter.getQuestionDetailInfo(topicId);
    }

    @Override
    public void onLoadMore() {

    }

    //网络请求后加载数据
    private void loadData() {
        // This runs again after every reload, so each flag below switches its view both on and off
        // rather than relying on the initial look.
        if (questionDetail != null) {
            // A locked topic disables replying again even if an earlier load had enabled it.
            if (questionDetail.isIsLock()) {
                tvRightContent.setEnabled(false);
                tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
            } else {
                tvRightContent.setEnabled(true);
                tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
            }

            if (questionDetail.isIsEssence()) {
                imgFlag.setVisibility(View.VISIBLE);
            } else {
                imgFlag.setVisibility(View.GONE);
            }

            // Fills courseOpenId only when the intent left it empty, which is what later lets the
            // reply button open the publish page.
            if (CommonFunctionUtil.isEmpty(courseOpenId))
                courseOpenId = questionDetail.getCourseOpenId();
            imgHead.setImageURI(questionDetail.getHeadImage());
            tvTitle.setText(questionDetail.getTitle());
            // The date and author name are joined by a middle dot, so a date D and a name N show
            // as "D·N".
            tvDate.setText(String.format("%s·%s", questionDetail.getDateCreated(), questionDetail.getDisplayName()));
            if (questionDetail.isIsTeacher()) {
                tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.ic_man_teacher), null);
            } else {
                tvDate.setCompoundDrawablesWithIntrinsicBounds(null, null,
                        getResources().getDrawable(R.mipmap.ic_student), null);
            }

            tvContent.setText(questionDetail.getContent());
            // The picture grid is hidden for a null or empty list; otherwise a new adapter is
            // built on each load.
            if (questionDetail.getPictureUrls() != null && questionDetail.getPictureUrls().size() != 0) {
                rvPics.setVisibility(View.VISIBLE);

                QuestionPicClickAdapter clickAdapter = new QuestionPicClickAdapter();
                clickAdapter.setmDatas(questionDetail.getPictureUrls());
                rvPics.setAdapter(clickAdapter);
            } else {
                rvPics.setVisibility(View.GONE);
            }

            // The delete link shows only when the signed-in user wrote this topic and has user
            // type "1", and in that case the teacher panel is hidden.
            if (UserInfoModel.getUserInfo(this).getUserId() != null &&
                    UserInfoModel.getUserInfo(this).getUserId().equals(questionDetail.getUserId())
                    && "1".equals(UserInfoModel.getUserInfo(this).getType())) {
                tvDel.setVisibility(View.VISIBLE);
                clTeacherOpers.setVisibility(View.GONE);

                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TipDialogUtil.showDialog(QuestionDetailActivity.this,
                                "确定要删除帖子？", "取消", "确定", new TipDialog.OnLeftClickListener() {
                                    @Override
                                    public void onLeftClick() {
                                        TipDialogUtil.dismissDialog();
                                    }
                                }, new TipDialog.OnRightClickListener() {
                                    @Override
                                    public void onRightClick() {
                                        mPresenter.delQuestion(topicId);
                                    }
                                });

                    }
                });
            }

            // This needs user type "0" and a topic written either by a student or by this same
            // user. Because this branch and the owner branch above need different types, at most
            // one of them runs per load.
            if ("0".equals(UserInfoModel.getUserInfo(this).getType()) && (!questionDetail.isIsTeacher() ||
                    (questionDetail.isIsTeacher() && UserInfoModel.getUserInfo(this).getUserId().equals(questionDetail.getUserId())))) { //其他老师发的帖不显示老师操作
                clTeacherOpers.setVisibility(View.VISIBLE);
                tvDel.setVisibility(View.GONE);

                // Each active state (top, essence, lock) uses col_50 and its icon ending in
                // _reply, and each inactive one uses col_ad.
                if (questionDetail.isIsTop()) {//已置顶
                    tvTop.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_top_reply), null, null, null);
                    tvTop.setTextColor(getResources().getColor(R.color.col_50));
                } else {
                    tvTop.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_top), null, null, null);
                    tvTop.setTextColor(getResources().getColor(R.color.col_ad));
                }

                if (questionDetail.isIsEssence()) {//已精华
                    tvEssence.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_essence_reply), null, null, null);
                    tvEssence.setTextColor(getResources().getColor(R.color.col_50));
                } else {
                    tvEssence.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_essence_oper), null, null, null);
                    tvEssence.setTextColor(getResources().getColor(R.color.col_ad));
                }

                if (questionDetail.isIsLock()) {//已锁定该帖
                    tvLock.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_lock_reply), null, null, null);
                    tvLock.setTextColor(getResources().getColor(R.color.col_50));
                } else {
                    tvLock.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_lock), null, null, null);
                    tvLock.setTextColor(getResources().getColor(R.color.col_ad));
                }

                // All four operations go to this activity's onClick, which tells them apart by
                // view id.
                tvTop.setOnClickListener(this);
                tvEssence.setOnClickListener(this);
                tvLock.setOnClickListener(this);
                tvDelOper.setOnClickListener(this);
            }

            // Replies are handed over as they are, and a null or empty list also gets the
            // empty-state message.
            mAdapter.setmDatas(questionDetail.getReplys());
            if (questionDetail.getReplys() == null || questionDetail.getReplys().size() == 0) {
                mAdapter.setEmpty(-1, "暂无回复内容，快去回复吧", "");
            }
        }
    }

    @Override
    public void onSuccess(Object tag) {
        // The progress dialog and the refresh animation are stopped for every result before it is
        // dispatched by type.
        ProgressDialogUtil.dismissDialog();
        rstContent.refreshComplete();

        // A QuestionDetail is a fresh load. A BaseObjectUtil is the outcome of an action, told
        // apart by its code string, and getObject gives the text shown in the toast.
        if (tag instanceof QuestionDetail) {
            questionDetail = (QuestionDetail) tag;
            loadData();
        } else if (tag instanceof BaseObjectUtil) {
            BaseObjectUtil baseObject = (BaseObjectUtil) tag;
            String code = baseObject.getCode();
            String message = baseObject.getObject();

            // Deleting the topic posts DEL_BLOG_SUCCESS to other subscribers and closes this
            // screen instead of reloading.
            if ("DEL_BLOG_SUCCESS".equals(code)) {//删除成功
                EventBus.getDefault().post("DEL_BLOG_SUCCESS");
                ToastUtil.showCenterToast(this, "删帖成功！");
                TipDialogUtil.dismissDialog();
                finish();
            } else if ("DEL_REPLY_SUCCESS".equals(code)) {//删除回复成功
                ToastUtil.showCenterToast(this, "删除回复成功！");
                mPresenter.getQuestionDetailInfo(topicId);
                TipDialogUtil.dismissDialog();
            } else if ("SET_QUESTION_TOP_SUCCESS".equals(code)) {//帖子置顶/取消置顶成功
                ToastUtil.showCenterToast(QuestionDetailActivity.this, message);
                mPresenter.getQuestionDetailInfo(topicId);
                // Topic pin and essence changes also post REFRESH_QUESTION_LIST to other
                // subscribers, while lock and reply changes only reload this topic.
                EventBus.getDefault().post("REFRESH_QUESTION_LIST");
                ProgressDialogUtil.dismissDialog();
            } else if ("SET_QUESTION_ESSENCE_SUCCESS".equals(code)) {//帖子精华/取消精华成功
                ToastUtil.showCenterToast(QuestionDetailActivity.this, message);
                mPresenter.getQuestionDetailInfo(topicId);
                EventBus.getDefault().post("REFRESH_QUESTION_LIST");
                ProgressDialogUtil.dismissDialog();
            } else if ("SET_QUESTION_LOCK_SUCCESS".equals(code)) {//锁定/解锁帖子成功
                ToastUtil.showCenterToast(QuestionDetailActivity.this, message);
                mPresenter.getQuestionDetailInfo(topicId);
                ProgressDialogUtil.dismissDialog();
            } else if ("SET_REPLY_TOP_SUCCESS".equals(code)) {//回复置顶/取消置顶成功
                ToastUtil.showCenterToast(QuestionDetailActivity.this, message);
                mPresenter.getQuestionDetailInfo(topicId);
                ProgressDialogUtil.dismissDialog();
            } else if ("SET_REPLY_ESSENCE_SUCCESS".equals(code)) {//回复精华/取消精华成功
                ToastUtil.showCenterToast(QuestionDetailActivity.this, message);
                mPresenter.getQuestionDetailInfo(topicId);
                ProgressDialogUtil.dismissDialog();
            }
        }
    }

    @Override
    public void onFailure(Object tag) {
        ProgressDialogUtil.dismissDialog();
        rstContent.refreshComplete();
        if (tag instanceof BaseObjectUtil) {
            ToastUtil.showCenterToast(this, "删帖失败！");
        } else {
            // Failures that are not a BaseObjectUtil carry their message as a String tag.
            ToastUtil.showBottomToast(this, (String) tag);
        }
    }

    @Override
    protected QuestionDetailPresenter createPresenter() {
        return new QuestionDetailPresenter(this);
    }

    /**
     * Runs on the main thread; only the REPLY_QUESTION_SUCCESS string starts a reload, and every
     * other event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        if ("REPLY_QUESTION_SUCCESS".equals(event)) {//发表回复成功
            mPresenter.getQuestionDetailInfo(topicId);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes any open progress dialog and unregisters before the base teardown, so the closing
        // activity receives no further events.
        ProgressDialogUtil.dismissDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The three toggles show progress and call the presenter at once, while deletion first
        // asks the same question as the owner's delete link.
        int i = v.getId();
        if (i == R.id.tv_top) {//置顶
            ProgressDialogUtil.showDialog(this);
            mPresenter.setQuestionTop(topicId);
        } else if (i == R.id.tv_essence) {//精华
            ProgressDialogUtil.showDialog(this);
            mPresenter.setQuestionEssence(topicId);
        } else if (i == R.id.tv_lock) {//锁贴
            ProgressDialogUtil.showDialog(this);
            mPresenter.setQuestionLock(topicId);
        } else if (i == R.id.tv_delOper) {//删贴
            TipDialogUtil.showDialog(QuestionDetailActivity.this,
                    "确定要删除帖子？", "取消", "确定", new TipDialog.OnLeftClickListener() {
                        @Override
                        public void onLeftClick() {
                            TipDialogUtil.dismissDialog();
                        }
                    }, new TipDialog.OnRightClickListener() {
                        @Override
                        public void onRightClick() {
                            mPresenter.delQuestion(topicId);
                        }
                    });
        }
    }
}
