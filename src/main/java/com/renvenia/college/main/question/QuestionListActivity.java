/*
 * Shows a paged, pull-to-refresh list of questions for one course, and opens the posting and
 * detail screens from it. The course id is read from the launching intent's "extras" bundle. It is
 * passed with pageNo to QuestionListPresenter.getQuestionList on first load, on refresh, on
 * load-more and on three EventBus string events. The presenter replies through onSuccess or
 * onFailure. onSuccess replaces the adapter data when pageNo is 1 and appends it otherwise, then
 * advances pageNo only after a full page. Refresh and the event handler reset pageNo to 1, while
 * load-more reuses the value already advanced.
 */
package com.renvenia.college.main.question;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.QuestionItem;
import com.renvenia.college.main.question.adapter.QuestionListAdapter;
import com.renvenia.college.presenter.QuestionListPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * The activity is its own presenter view and its own refresh and load-more listener, so presenter
 * replies and list gestures all arrive at this instance.
 */
public class QuestionListActivity extends BaseActivity<IBaseView, QuestionListPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    /**
     * pageNo is the next page to request; it starts at 1 and only onSuccess increments it.
     */
    private QuestionListAdapter mAdapter;
    private int pageNo = 1;
    /**
     * It stays null when the intent carries no "extras" bundle, and is then sent to the presenter
     * as null.
     */
    private String courseOpenId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before the first request so that courseOpenId is set when
        // getQuestionList runs.
        getExtras();
        initHead();
        initView();
        // The dialog is closed in onSuccess, onFailure or onDestroy.
        ProgressDialogUtil.showDialog(this);
        mPresenter.getQuestionList(courseOpenId, pageNo);
        EventBus.getDefault().register(this);
    }

    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    private void initHead() {
        setHeadTitle("在线答疑");
        tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
        // The post button opens PublishQuestionActivity with type 0 and this course id.
        setHeadRightTitle("发帖", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("type", 0);
                bundle.putString("courseOpenId", courseOpenId);
                ActivityTaskManager.goToActivity(QuestionListActivity.this, PublishQuestionActivity.class, bundle);
            }
        });
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingListener(this);
        mAdapter = new QuestionListAdapter();
        rstContent.setAdapter(mAdapter);
        // A row tap delivers the bound QuestionItem as data; its id goes to QuestionDetailActivity
        // as topicId, along with the course id.
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                QuestionItem questionItem = (QuestionItem) data;
                if (questionItem != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("topicId", questionItem.getId());
                    bundle.putString("courseOpenId", courseOpenId);
                    ActivityTaskManager.goToActivity(QuestionListActivity.this, QuestionDetailActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes onSuccess replace the list instead of appending to it.
        pageNo = 1;
        mPresenter.getQuestionList(courseOpenId, pageNo);
    }

    @Override
    public void onLoadMore() {
        // This asks for the page onSuccess last advanced to; for example, after a full first page
        // pageNo is 2.
        mPresenter.getQuestionList(courseOpenId, pageNo);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_question_list;
    }

    @Override
    protected QuestionListPresenter createPresenter() {
        return new QuestionListPresenter(this);
    }

    @Override
    public void onSuccess(Object data) {
        // Both indicators are stopped whichever gesture started the request.
        ProgressDialogUtil.dismissDialog();
        rstContent.refreshComplete();
        rstContent.loadMoreComplete();
        // Data that is not a List only dismisses the indicators and leaves the list and pageNo
        // unchanged.
        if (data instanceof List) {
            rstContent.setNoMore(false);
            List list = (List) data;
            if (pageNo == 1) {
                mAdapter.setmDatas(list);
                if (list == null || list.size() == 0) {
                    mAdapter.setEmpty(-1, "暂未相关数据", "");
                }
            } else {
                mAdapter.addmDatas(list);
            }
            // A full page moves pageNo on: if page 1 holds PAGE_SIZE items, pageNo becomes 2 for
            // the next load-more. A shorter page leaves pageNo unchanged and turns off further
            // loading.
            if (list.size() >= CommonConstant.PAGE_SIZE) {
                pageNo++;
            } else {
                rstContent.setNoMore(true);
            }
        }
    }


    @Override
    public void onFailure(Object o) {
        ProgressDialogUtil.dismissDialog();
        rstContent.refreshComplete();
        rstContent.loadMoreComplete();
        // The failure object is shown as toast text, so it has to be a String; pageNo is
        // unchanged, so a later load-more asks for the same page.
        ToastUtil.showBottomToast(this, (String) o);//show toast
    }

    /**
     * This runs on the main thread for any posted object, and each of the three string events
     * reloads from page 1.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object o) {
        if ("DEL_BLOG_SUCCESS".equals(o)) {//删除帖子成功
            pageNo = 1;
            mPresenter.getQuestionList(courseOpenId, pageNo);
        } else if ("PUBLISH_QUESTION_SUCCESS".equals(o)) {//发布帖子成功
            pageNo = 1;
            mPresenter.getQuestionList(courseOpenId, pageNo);
        } else if ("REFRESH_QUESTION_LIST".equals(o)) {
            pageNo = 1;
            mPresenter.getQuestionList(courseOpenId, pageNo);
        }
    }

    @Override
    protected void onDestroy() {
        ProgressDialogUtil.dismissDialog();
        // Registration made in onCreate is undone before super.onDestroy.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
