/*
 * Shows a pull-to-refresh list of online homework or online exam items for one course, chosen by
 * the "type" and "courseOpenId" values in the "extras" bundle. The presenter loads the list on
 * each onResume, on each pull refresh and on each "refresh" event, and reports back through
 * onSuccess or onFailure. onSuccess hands the list to the adapter, and tapping a row opens
 * OnLineDetailActivity with the type, the row's id and the course id. EventBus registration in
 * onCreate is paired with unregistration in onDestroy.
 */
package com.renvenia.college.main.onLine;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.OnLineObject;
import com.renvenia.college.main.onLine.adapter.OnLineAdapter;
import com.renvenia.college.presenter.OnLinePresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * description: 在线列表
 */
public class OnLineActivity extends BaseActivity<IBaseView, OnLinePresenter> implements IBaseView,
        RefreshRecyclerView.LoadingListener {

    /**
     * Load-more is switched off in initView, so pull refresh is the only gesture on this list that
     * reloads it.
     */
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    //1：在线作业      其他：在线考试
    private int type = -1;
    /**
     * Read from the extras, sent with every list request and passed on to the detail screen.
     */
    private String courseOpenId;

    private OnLineAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read before the views are set up so the title is set early; the first
        // load comes from onResume, which the lifecycle runs after onCreate.
        getExtras();
        initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back to the front, for example after returning from the
        // detail screen, so the list is fetched again every time.
        mPresenter.getOnLineInfo(type, courseOpenId);
    }

    /**
     * description: 获取传递值
     */
    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            // getInt gives 0 when the key is absent, so such a bundle gets the exam title; with no
            // bundle at all, type stays -1 and no title is set.
            type = bundle.getInt("type");
            courseOpenId = bundle.getString("courseOpenId");
            if (type == 1) {
                setHeadTitle("在线作业");
            } else {
                setHeadTitle("在线考试");
            }
        }
    }

    /**
     * description: 初始化View
     */
    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingMoreEnabled(false);
        rstContent.setLoadingListener(this);
        // refresh() is called only after setLoadingListener, so any onRefresh it raises reaches
        // this activity.
        rstContent.refresh();
        mAdapter = new OnLineAdapter();
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object o) {
                // Assumes the adapter holds OnLineObject items; the three keys put here are the
                // ones OnLineDetailActivity.getExtras reads.
                OnLineObject object = (OnLineObject) o;
                if (object != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", type);
                    bundle.putString("homeworkId", object.getId());
                    bundle.putString("courseOpenId", courseOpenId);
                    ActivityTaskManager.goToActivity(OnLineActivity.this
                            , OnLineDetailActivity.class, bundle);
                }
            }
        });
        rstContent.setAdapter(mAdapter);
    }

    @Override
    public void onRefresh() {
        mPresenter.getOnLineInfo(type, courseOpenId);
    }

    @Override
    public void onLoadMore() {
        // 不做处理
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online;
    }

    @Override
    protected OnLinePresenter createPresenter() {
        return new OnLinePresenter(this);
    }

    @Override
    public void onSuccess(Object data) {
        rstContent.refreshComplete();
        // Any result that is not a List only ends the refresh animation; an empty list also sets
        // the adapter's placeholder with a "no online information" message.
        if (data instanceof List) {
            List list = (List) data;
            mAdapter.setmDatas(list);
            if (list == null || list.size() == 0) {
                mAdapter.setEmpty(-1, "暂无相关在线信息", "");
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        rstContent.refreshComplete();
        // Expects a String message from the presenter; any other type would make this cast throw
        // ClassCastException.
        ToastUtil.showCenterToast(this, (String) data);
    }

    /**
     * description: 接受通知
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // Only the exact string "refresh" triggers a reload; every other event posted on the bus
        // is ignored here.
        if ("refresh".equals(event)) {
            mPresenter.getOnLineInfo(type, courseOpenId);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here matches the register call in onCreate, so a destroyed activity no
        // longer receives events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
