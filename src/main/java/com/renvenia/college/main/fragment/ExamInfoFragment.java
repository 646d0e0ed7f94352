/*
 * Shows a batch of exam entries in a pull-to-refresh list. onViewCreated sets up the list in a
 * progress state and asks ExamInfoPresenter for data. The presenter answers through onSuccess or
 * onFailure, and both end the progress and the refresh animation. A successful ExamObject is kept
 * and drawn by loadData. Pulling down calls onRefresh, which repeats the same request; paging is
 * switched off, so all data arrives in one response.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.renvenia.college.bean.ExamInfo;
import com.renvenia.college.bean.ExamObject;
import com.renvenia.college.main.adapter.ExamInfoAdapter;
import com.renvenia.college.presenter.ExamInfoPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

public class ExamInfoFragment extends BaseFragment<IBaseView, ExamInfoPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    private ExamInfoAdapter adapter;
    private ExamObject examObject;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exam_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The first request; the adapter stays in its progress state until one of the callbacks
        // clears it.
        mPresenter.getExamInfos();
    }

    /**
     * Left empty because initView disables load-more, so this callback is not expected to do any
     * work.
     */
    @Override
    public void onLoadMore() {

    }

    private void initView() {
        //LayoutManager
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        //刷新监听
        rstContent.setLoadingListener(this);
        //禁用加载更多
        rstContent.setLoadingMoreEnabled(false);
        adapter = new ExamInfoAdapter();
        adapter.setProgress(true);
        rstContent.setAdapter(adapter);
    }

    /**
     * Does nothing until a successful response has set examObject. Otherwise it puts the batch
     * name in the header, then either replaces the adapter's rows or, for a null or empty list,
     * shows the "no data" empty state.
     */
    private void loadData() {
        if (examObject != null) {
            mContext.setHeadTitle(examObject.getBatchName());
            List<ExamInfo> list = examObject.getData();
            if (list != null && list.size() != 0) {
                adapter.setmDatas(list);
                // Marks the list as complete, since the whole batch comes in one response.
                rstContent.setNoMore(true);
            } else {
                adapter.setEmpty(-1, "暂无相关数据", "");
            }
        }
    }

    @Override
    protected ExamInfoPresenter createPresenter() {
        return new ExamInfoPresenter(mContext);
    }

    @Override
    public void onSuccess(Object o) {
        adapter.setProgress(false);
        rstContent.refreshComplete();
        // A result of any other type still stops the spinner but leaves the rows already shown
        // unchanged.
        if (o instanceof ExamObject) {
            examObject = (ExamObject) o;
            loadData();
        }
    }

    @Override
    public void onFailure(Object o) {
        adapter.setProgress(false);
        rstContent.refreshComplete();
        // The presenter must pass a String message here, or the cast throws ClassCastException.
        ToastUtil.showCenterToast(mContext, (String) o);
    }

    @Override
    public void onRefresh() {
        mPresenter.getExamInfos();
    }
}
