/*
 * Lists unanswered question posts in a pull-to-refresh list with paging, and opens a post's detail
 * screen when one is tapped. The first page is requested when the view is created. onRefresh
 * resets pageNo to 1, and onLoadMore asks for the current pageNo. The presenter's replies arrive
 * in onSuccess, which replaces or extends the list and advances pageNo, or in onFailure; both
 * first end the refresh and load-more spinners.
 */
package com.renvenia.college.main.teacher.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.QuestionItem;
import com.renvenia.college.main.question.QuestionDetailActivity;
import com.renvenia.college.main.question.adapter.QuestionListAdapter;
import com.renvenia.college.presenter.UnAskQuestionPresenter;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

/**
 * @Description: 未回复
 */
public class UnAskQuestionFragment extends BaseFragment<IBaseView,UnAskQuestionPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    private QuestionListAdapter mAdapter;
    /**
     * Next page to request, starting at 1. It advances only after a full page arrives, so it names
     * the page not yet loaded.
     */
    private int pageNo = 1;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mPresenter.getUnAskQuestionList(pageNo);
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        rstContent.setLoadingListener(this);
        mAdapter = new QuestionListAdapter();
        rstContent.setAdapter(mAdapter);
        mAdapter.setEmpty(-1, "暂无相关未回复帖子", "");
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                QuestionItem item = (QuestionItem) data;
                if (item != null) {
                    Bundle bundle = new Bundle();
                    // The detail screen receives only the post's id, under the "topicId" key.
                    bundle.putString("topicId",item.getId());
                    ActivityTaskManager.goToActivity(mContext, QuestionDetailActivity.class,bundle);
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        mPresenter.getUnAskQuestionList(pageNo);
    }

    @Override
    public void onLoadMore() {
        // pageNo already points past the last full page, so load-more requests it unchanged.
        mPresenter.getUnAskQuestionList(pageNo);
    }

    @Override
    public void onSuccess(Object response) {
        rstContent.refreshComplete();
        rstContent.loadMoreComplete();
        // A reply that is not a List still stops the spinners but leaves the list and pageNo
        // untouched.
        if (response instanceof List){
            //模型层数据返回
            rstContent.setNoMore(false);
            List<QuestionItem> itemList = (List<QuestionItem>) response;
            // Page 1 (first load or refresh) replaces the adapter's data; any later page is
            // appended.
            if (pageNo == 1){
                mAdapter.setmDatas(itemList);
            } else {
                mAdapter.addmDatas(itemList);
            }
            // If PAGE_SIZE were 10, a reply of 10 items would move pageNo from 1 to 2 for the next
            // load-more. A reply of 7 items would leave pageNo at 1 and mark the list as having no
            // more.
            if (itemList.size() >= CommonConstant.PAGE_SIZE) {
                pageNo++;
            } else {
                rstContent.setNoMore(true);
            }
        }
    }

    @Override
    public void onFailure(Object error) {
        rstContent.refreshComplete();
        rstContent.loadMoreComplete();
        // The error is cast to String, so failures must be reported as text.
        ToastUtil.showBottomToast(mContext, (String) error);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_unask_question;
    }

    @Override
    protected UnAskQuestionPresenter createPresenter() {
        return new UnAskQuestionPresenter(mContext);
    }
}
