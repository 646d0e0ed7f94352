/*
 * Shows an e-book's table of contents with the current page highlighted, and reopens
 * MaterialShowActivity at the chosen entry. onCreate reads ebookId, pos and courseOpenId from the
 * arguments. onViewCreated gives pos to TableAdapter, then calls the presenter's getTableInfos
 * with ebookId, as each pull-down refresh also does. onSuccess replaces the adapter data, and
 * onFailure toasts the tip; both stop the refresh indicator. A click sends a zero-based "pos" and
 * the same courseOpenId to the activity, then finishes mContext.
 */
package com.renvenia.college.main.material.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.Table;
import com.renvenia.college.main.material.MaterialShowActivity;
import com.renvenia.college.main.material.adapter.TableAdapter;
import com.renvenia.college.presenter.TablePresenter;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

/**
 * 查看目录
 */
public class TableFragment extends BaseFragment<IBaseView, TablePresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    private String ebookId;
    private TableAdapter mAdapter;
    /**
     * Page to highlight. Bundle.getInt yields 0 when the key is missing, and it stays 0 without
     * arguments; only -1 turns highlighting off.
     */
    private int pos;
    /**
     * Carried through unchanged to the activity opened on a click.
     */
    private String courseOpenId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read here, before onViewCreated builds the adapter with pos and sends the
        // first request.
        getExtras();
    }

    /**
     * 获取数据
     */
    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            ebookId = bundle.getString("ebookId");
            pos = bundle.getInt("pos");
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first, since onSuccess fills the mAdapter created there.
        initView();
        mPresenter.getTableInfos(ebookId);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new TableAdapter(pos);
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                Table table = (Table) data;
                if (table != null) {
                    Bundle bundle = new Bundle();
                    // Pages start at 1 and the "pos" extra is zero-based: page 5 sends 4.
                    bundle.putInt("pos", table.getPage() - 1);
                    bundle.putString("courseOpenId",courseOpenId);
                    ActivityTaskManager.goToActivity(mContext, MaterialShowActivity.class, bundle);
                    // Closes the current screen after launching the new activity.
                    mContext.finish();
                }

            }
        });

        rstContent.setAdapter(mAdapter);
        rstContent.setLoadingListener(this);
        // Load-more is off, since onLoadMore does nothing; only refresh requests reach the
        // presenter.
        rstContent.setLoadingMoreEnabled(false);
    }


    @Override
    protected TablePresenter createPresenter() {
        return new TablePresenter(mContext);
    }


    @Override
    public void onSuccess(Object data) {
        rstContent.refreshComplete();
        // Data that is not a List is ignored after the indicator stops.
        if (data instanceof List) {
            List<Table> results = (List<Table>) data;
            mAdapter.setmDatas(results);
            if (results == null || results.size() == 0) {
                // An empty result shows the empty-state message instead of rows.
                mAdapter.setEmpty(-1, "暂无相关的目录信息", "");
            }
        }
    }

    @Override
    public void onFailure(Object tip) {
        rstContent.refreshComplete();
        // The presenter must pass a String tip for this cast to succeed.
        ToastUtil.showCenterToast(mContext, (String) tip);
    }

    @Override
    public void onRefresh() {
        mPresenter.getTableInfos(ebookId);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_table;
    }
}
