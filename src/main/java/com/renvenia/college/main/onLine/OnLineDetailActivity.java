/*
 * Shows one online homework (type 1) or exam (type 2): its name, times, score, attempt count and
 * past answer records. The presenter fetches the detail in onCreate, on pull refresh, on a
 * "refresh" event and after an attempts request returns, and onSuccess tells these results apart
 * by type: an OnLineDetail is stored and drawn by initViewText, and a Boolean triggers a new
 * fetch. initViewText also chooses the tvGoTo label, and that label later decides the click
 * action: open a web page to answer, or ask the presenter for more attempts. Tapping a record
 * opens its answer page in WebViewActivity.
 */
package com.renvenia.college.main.onLine;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.OnLineDetail;
import com.renvenia.college.bean.OnLineDetailBase;
import com.renvenia.college.bean.Record;
import com.renvenia.college.main.onLine.adapter.RecordAdapter;
import com.renvenia.college.presenter.OnLineDetailPresenter;
import com.renvenia.college.webview.WebViewActivity;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.PullToRefreshScrollView;
import com.brivatix.chaoaicai.view.pulltorefresh.scrollview.base.PullToRefreshBase;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * description: 在线详情
 */
public class OnLineDetailActivity extends BaseActivity<IBaseView,
        OnLineDetailPresenter> implements IBaseView, PullToRefreshBase.OnRefreshListener {

    @BindView(R.id.sv_content)
    PullToRefreshScrollView svContent;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.tv_numTitle)
    TextView tvNumTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_goTo)
    TextView tvGoTo;
    @BindView(R.id.tv_record)
    TextView tvRecord;
    @BindView(R.id.rst_content)
    RecyclerView rstContent;

    //1：在线作业      2：在线考试
    private int type = -1;
    /**
     * The id of the row tapped in the list screen; it keys both the detail fetch and the attempts
     * request.
     */
    private String homeworkId;
    /**
     * Used only for the attempts request in getCount.
     */
    private String courseOpenId;

    /**
     * The latest fetched detail; each successful fetch replaces it and initViewText draws from it.
     */
    private OnLineDetail onLineDetail;
    private RecordAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        initView();
        // The first fetch is made here rather than in onResume, so coming back to this screen
        // reloads only if a "refresh" event is posted.
        mPresenter.getOnLineDetailInfos(type, homeworkId);
        EventBus.getDefault().register(this);
    }

    /**
     * description: 获取传递值
     */
    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            type = bundle.getInt("type");
            homeworkId = bundle.getString("homeworkId");
            courseOpenId = bundle.getString("courseOpenId");
            if (type == 1) {
                setHeadTitle("作业详情");
            } else if (type == 2) {
                setHeadTitle("考试详情");
            }
        }
    }

    /**
     * description: 初始化View
     */
    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecordAdapter();
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object o) {
                Record record = (Record) o;
                if (record != null) {
                    String url = "";
                    if (type == 1) {
                        // The chosen constant is used as a format string that takes the user's
                        // auth value first and the record id second.
                        url = NetWorkConstant.BASE_URL_ONLINE_HOMEWORK_RECORD;
                    } else if (type == 2) {
                        url = NetWorkConstant.BASE_URL_ONLINE_EXAM_RECORD;
                    }
                    String id = record.getId();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "答题详情");
                    bundle.putString("url", String.format(url
                            , UserInfoModel.getUserInfo(OnLineDetailActivity.this).getAuth()
                            , id));
                    bundle.putInt("type", type);
                    ActivityTaskManager.goToActivity(OnLineDetailActivity.this
                            , WebViewActivity.class, bundle);
                }
            }
        });
        rstContent.setAdapter(mAdapter);
        // The placeholder is set up front so the list shows "no related records" until setmDatas
        // supplies records.
        mAdapter.setEmpty(-1, "暂无相关记录", "");
        // Lets the list take part in nested scrolling with the enclosing pull-to-refresh scroll
        // view.
        rstContent.setNestedScrollingEnabled(true);
        svContent.setOnRefreshListener(this);
    }

    /**
     * description: 初始化数据
     */
    private void initViewText() {
        if (onLineDetail != null) {
            // Records are set before the check on getData, so the list updates even when the base
            // data is null.
            mAdapter.setmDatas(onLineDetail.getRecords());

            OnLineDetailBase onLineDetailBase = onLineDetail.getData();
            if (onLineDetailBase != null) {
                tvTitle.setText(onLineDetailBase.getName());
                tvStartTime.setText(String.format("开始时间：%s", onLineDetailBase.getBeginTime()));
                tvEndTime.setText(String.format("结束时间：%s", onLineDetailBase.getEndTime()));
                // The score is shown only for an item that has been answered; otherwise the view
                // is removed from the layout.
                if (onLineDetailBase.isIsAnswer()) {
                    tvScore.setVisibility(View.VISIBLE);
                    tvScore.setText(onLineDetailBase.getScore() + "分");
                } else {
                    tvScore.setVisibility(View.GONE);
                }

                // A replyCount of -1 means unlimited attempts: answerCount 2 with replyCount -1
                // shows "2/无限制", and with replyCount 3 it shows "2/3".
                String replyCount = onLineDetailBase.getReplyCount() + "";
                if (onLineDetailBase.getReplyCount() == -1) {
                    replyCount = "无限制";
                }
                tvNum.setText(onLineDetailBase.getAnswerCount() + "/" + replyCount);

                // Label choice: replyCount -1 always gives the go label; otherwise answerCount 3
                // with replyCount 3 gives the request-more label, and answerCount 2 with
                // replyCount 3 gives the go label.
                if (onLineDetail.isIsCanAnser()) {
                    String text = "";
                    if (onLineDetailBase.getReplyCount() == -1) {
                        if (type == 1) {
                            text = "去做作业";
                        } else if (type == 2) {
                            text = "去考试";
                        }
                    } else {
                        if (onLineDetailBase.getAnswerCount() >= onLineDetailBase.getReplyCount()) {
                            if (type == 1) {
                                text = "申请答题次数";
                            } else if (type == 2) {
                                text = "申请考试次数";
                            }
                        } else {
                            if (type == 1) {
                                text = "去做作业";
                            } else if (type == 2) {
                                text = "去考试";
                            }
                        }
                    }

                    tvGoTo.setText(text);
                    tvGoTo.setVisibility(View.VISIBLE);
                    // The listener is replaced on every redraw and acts on the button's current
                    // text, so the label literals set above must match the ones compared here
                    // exactly.
                    tvGoTo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("去做作业".equals(tvGoTo.getText().toString())
                                    || "去考试".equals(tvGoTo.getText().toString())) {
                                // onLineDetailBase is captured from the redraw that set this
                                // listener, and since every redraw sets a new listener, the id
                                // follows the latest data.
                                String id = onLineDetailBase.getId();
                                String title = "";
                                // Homework and exam use the same URL constant and differ only in
                                // title; the URL is formatted with the user id first and the item
                                // id second.
                                String url = NetWorkConstant.BASE_URL_FOR_ONLINE;
                                if (type == 1) {
                                    url = NetWorkConstant.BASE_URL_FOR_ONLINE;
                                    title = "在线作业";
                                } else {
                                    title = "在线考试";
                                }
                                Bundle bundle = new Bundle();
                                bundle.putString("title", title);
                                bundle.putString("url", String.format(url
                                        , UserInfoModel.getUserInfo(OnLineDetailActivity.this).getUserId(), id));
                                ActivityTaskManager.goToActivity(OnLineDetailActivity.this
                                        , WebViewActivity.class, bundle);
                            } else if ("申请答题次数".equals(tvGoTo.getText().toString())
                                    || "申请考试次数".equals(tvGoTo.getText().toString())) {
                                // The progress dialog opened here is closed in onSuccess or
                                // onFailure, whichever the presenter calls.
                                ProgressDialogUtil.showDialog(OnLineDetailActivity.this);
                                mPresenter.getCount(type, homeworkId, courseOpenId);
                            }
                        }
                    });
                } else {
                    // The button is hidden when answering is not allowed, and a listener set by an
                    // earlier redraw stays attached to it.
                    tvGoTo.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_detail;
    }

    @Override
    protected OnLineDetailPresenter createPresenter() {
        return new OnLineDetailPresenter(this);
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        mPresenter.getOnLineDetailInfos(type, homeworkId);
    }

    @Override
    public void onSuccess(Object data) {
        // Both callbacks end the pull refresh and close the dialog, whichever request produced the
        // result.
        svContent.onRefreshComplete();
        ProgressDialogUtil.dismissDialog();
        if (data instanceof OnLineDetail) {
            onLineDetail = (OnLineDetail) data;
            initViewText();
        } else if (data instanceof Boolean) {
            // A Boolean is the reply to getCount; true and false both lead to a fresh fetch, so
            // the counts and the button label are redrawn.
            mPresenter.getOnLineDetailInfos(type, homeworkId);
        }
    }

    @Override
    public void onFailure(Object data) {
        svContent.onRefreshComplete();
        ProgressDialogUtil.dismissDialog();
        // Expects a String message from the presenter; any other type would make this cast throw
        // ClassCastException.
        ToastUtil.showCenterToast(this, (String) data);
    }

    /**
     * description: 接受通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        if ("refresh".equals(event)) {
            mPresenter.getOnLineDetailInfos(type, homeworkId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
