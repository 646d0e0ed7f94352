/*
 * Lists scores in a list that can be refreshed by pulling down, and opens a score detail screen
 * when a row is tapped. onViewCreated sets up the list and asks MyScorePresenter for scores, and
 * each pull-down repeats that request. The presenter answers through onSuccess, which fills the
 * adapter, or through onFailure, which shows its message. Both callbacks stop the refresh
 * animation first.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.MyScore;
import com.renvenia.college.main.adapter.ScoreAdapter;
import com.renvenia.college.main.detail.MyScoreDetailActivity;
import com.renvenia.college.presenter.MyScorePresenter;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

public class MyScoreFragment extends BaseFragment<IBaseView, MyScorePresenter> implements IBaseView, RefreshRecyclerView.LoadingListener{

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    private ScoreAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my_score;
    }

    @Override
    protected MyScorePresenter createPresenter() {
        return new MyScorePresenter(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        mPresenter.getMyScoreInfo();
    }

    private void initView() {
        //设置布局管理器
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        //设置刷新和加载更多监听
        rstContent.setLoadingListener(this);
        // Load-more is switched off, in keeping with the empty onLoadMore below; each load
        // replaces the whole list.
        rstContent.setLoadingMoreEnabled(false);

        adapter = new ScoreAdapter();
        // Tapping a row passes the score's id, course open id and course name to
        // MyScoreDetailActivity, using the same keys as MyFragment.
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object object) {

                MyScore mScore = (MyScore) object;
                if(null != mScore){
                    Bundle bundle = new Bundle();
                    bundle.putString("scoreId", mScore.getId());
                    bundle.putString("courseOpenId", mScore.getCourseOpenId());
                    bundle.putString("courseName", mScore.getCourseName());
                    ActivityTaskManager.goToActivity(mContext, MyScoreDetailActivity.class, bundle);
                }

            }
        });

        rstContent.setAdapter(adapter);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        mPresenter.getMyScoreInfo();
    }

    @Override
    public void onSuccess(Object objects) {
        rstContent.refreshComplete();
        // Only a List result is applied, and any other result leaves the current rows in place.
        // The list is set first, and an empty one then gets the empty-state message.
        if(objects instanceof List) {
            adapter.setmDatas((List)objects);
            if(null == objects || 0 == ((List)objects).size()){
                adapter.setEmpty(-1, "暂无相关成绩信息", "");
            }
        }
    }

    @Override
    public void onFailure(Object objects) {
        rstContent.refreshComplete();
        // Unlike MyFragment, this screen shows the failure message as a centred toast.
        ToastUtil.showCenterToast(mContext, (String)objects);
    }
}
