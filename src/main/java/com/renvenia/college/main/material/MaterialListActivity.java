/*
 * Shows a pull-to-refresh list of teaching materials for one course and opens the viewer for a
 * tapped item. onCreate reads courseOpenId from the "extras" bundle, builds the list and then asks
 * the presenter for the materials. The presenter answers through onSuccess or onFailure; both stop
 * the refresh indicator, then either fill the adapter or show the error text. Pulling down repeats
 * the same request with the same courseOpenId, and paging is switched off, so onLoadMore has
 * nothing to do.
 */
package com.renvenia.college.main.material;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.Material;
import com.renvenia.college.main.material.adapter.MaterialListAdapter;
import com.renvenia.college.presenter.MaterialListPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

public class MaterialListActivity extends BaseActivity<IBaseView, MaterialListPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    /**
     * Course id sent with every list request and passed on to the viewer; stays null if the intent
     * has no "extras" bundle.
     */
    private String courseOpenId;
    private MaterialListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_list;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("教辅材料");
        // Must run before the request below so that courseOpenId is already set when it is sent.
        getExtras();
        initView();
        mPresenter.getMaterialList(courseOpenId);
    }

    private void getExtras() {
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            courseOpenId = extras.getString("courseOpenId");
        }
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingListener(this);
        // With paging off, only a pull-down gesture triggers a reload, through onRefresh.
        rstContent.setLoadingMoreEnabled(false);

        mAdapter = new MaterialListAdapter();
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                // The cast relies on the adapter holding only the Material list set in onSuccess.
                Material material = (Material) data;
                if (material != null) {
                    // The viewer reads exactly these keys: ebookId, courseOpenId and name.
                    Bundle bundle = new Bundle();
                    bundle.putString("ebookId", material.getId());
                    bundle.putString("courseOpenId", courseOpenId);
                    bundle.putString("name",material.getEBookName());
                    ActivityTaskManager.goToActivity(MaterialListActivity.this, MaterialShowActivity.class, bundle);

                }
            }
        });
        rstContent.setAdapter(mAdapter);
    }

    @Override
    protected MaterialListPresenter createPresenter() {
        return new MaterialListPresenter(this);
    }

    @Override
    public void onSuccess(Object t) {
        // Ends the spinner for both the first load and any later pull-to-refresh.
        rstContent.refreshComplete();
        if(t instanceof List) {
            // The new list replaces the old one, and an empty list also gets the empty-state
            // message; a result that is not a List only stops the spinner.
            mAdapter.setmDatas((List<Material>) t);
            if (t==null||((List<Material>) t).size()==0){
                mAdapter.setEmpty(-1, "暂无相关教辅材料!", "");
            }
        }
}

    @Override
    public void onFailure(Object object) {
        rstContent.refreshComplete();
        // The failure payload is cast to String, so errors must reach this view as text.
        ToastUtil.showCenterToast(this, (String) object);
    }

    @Override
    public void onRefresh() {
        mPresenter.getMaterialList(courseOpenId);
    }

    @Override
    public void onLoadMore() {

    }
}
