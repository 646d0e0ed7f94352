/*
 * Shows a profile header (picture, name and number) above a score list that can be refreshed by
 * pulling down, and opens detail screens from it. onViewCreated builds the list and then asks
 * MyPresenter for data. The presenter answers through onSuccess or onFailure, and both of these
 * end the refresh animation. On success the MyData is stored and loadData fills the header and the
 * adapter from it. initView must run before any result arrives, because loadData uses the header
 * views and the adapter that it creates.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.account.PersonInfoActivity;
import com.renvenia.college.bean.MyData;
import com.renvenia.college.bean.MyScore;
import com.renvenia.college.main.adapter.ScoreAdapter;
import com.renvenia.college.main.detail.MyScoreDetailActivity;
import com.renvenia.college.presenter.MyPresenter;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

public class MyFragment extends BaseFragment<IBaseView, MyPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener{

    /**
     * Filled in by MyFragment_ViewBinding from the view with id rst_content.
     */
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    private ScoreAdapter adapter;
    private ConstraintLayout clHead;
    private SimpleDraweeView imgHead;
    private TextView tvName;
    private TextView tvStudyNo;
    /**
     * The latest MyData from a successful load; it stays null until the first success, and
     * loadData does nothing while it is null.
     */
    private MyData myData;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter(mContext);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initView();
        // The first load starts as soon as the views exist, and its result comes back through
        // onSuccess or onFailure.
        mPresenter.getMyData();
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));

        // The header is inflated with no parent and then added as a list header, so its views sit
        // outside the bound layout and are looked up here by hand.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.item_my_head, null, false);
        clHead = headView.findViewById(R.id.cl_head);
        imgHead = headView.findViewById(R.id.img_head);
        tvName = headView.findViewById(R.id.tv_name);
        tvStudyNo = headView.findViewById(R.id.tv_studyNo);

        rstContent.addHeaderView(headView);

        rstContent.setLoadingListener(this);

        adapter = new ScoreAdapter();

        rstContent.setAdapter(adapter);

        // Tapping a score row passes its id, course open id and course name to
        // MyScoreDetailActivity under these keys; a null item opens nothing.
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object object) {
                MyScore mScore = (MyScore) object;
                if(null != mScore) {
                    Bundle bundle = new Bundle();
                    bundle.putString("scoreId", mScore.getId());
                    bundle.putString("courseOpenId", mScore.getCourseOpenId());
                    bundle.putString("courseName", mScore.getCourseName());
                    ActivityTaskManager.goToActivity(mContext, MyScoreDetailActivity.class, bundle);
                }
            }
        });

        // A tap anywhere on the header area opens the person info screen.
        clHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTaskManager.goToActivity(mContext, PersonInfoActivity.class);
            }
        });
    }

    private void loadData() {
        if(null != myData) {

            imgHead.setImageURI(myData.getStuPic());
            tvName.setText(myData.getStuName());
            // The student number is shown after a fixed label.
            tvStudyNo.setText("学号： " + myData.getStuNO());

            // The adapter gets the new list before the empty check, so a null or empty list still
            // replaces the old rows and then shows the empty-state message. A non-empty list marks
            // the list as having no more to load.
            adapter.setmDatas(myData.getData());
            if(null == myData.getData() || 0 == myData.getData().size()){
                adapter.setEmpty(-1, "暂无相关数据", "");
            } else {
                rstContent.setNoMore(true);
            }
        }
    }

    @Override
    public void onLoadMore() {}

    @Override
    public void onRefresh() {
        mPresenter.getMyData();
    }

    @Override
    public void onSuccess(Object objects) {
        // The refresh indicator is stopped first, whatever type of result arrives.
        rstContent.refreshComplete();
        // A result of any other type is ignored, and the data shown before stays in place.
        if(objects instanceof MyData){
            myData = (MyData)objects;
            loadData();
        }
    }

    @Override
    public void onFailure(Object objects) {
        rstContent.refreshComplete();
        // The failure payload is read as a String and shown as a bottom toast.
        ToastUtil.showBottomToast(mContext, (String)objects);
    }
}
