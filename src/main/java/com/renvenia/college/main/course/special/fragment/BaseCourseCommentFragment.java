/*
 * Shows course comments in a vertical RecyclerView and subscribes to the default EventBus.
 * Registration in onCreate and removal in onDestroy keep the subscription as long as the fragment
 * lives. The adapter is created only in onViewCreated, so loadData must not be called before the
 * view exists. A null or empty list switches the adapter to an empty-state message, and any other
 * list becomes its data.
 */
package com.renvenia.college.main.course.special.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.SpecialCourseComment;
import com.renvenia.college.main.adapter.BaseCourseCommentsAdapter;
import com.renvenia.college.presenter.CourseCommentPresenter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.view.scrollablelayout.ScrollableHelper;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class BaseCourseCommentFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private BaseCourseCommentsAdapter mAdapter;
    private String courseId;

    @BindView(R.id.rst_comments)
    RecyclerView rstComments;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_course_comment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view is created, so events can arrive before rstComments
        // and the adapter exist.
        EventBus.getDefault().register(this);//订阅

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView touches rstComments, so it relies on the views being bound by this point.
        initView();
    }

    private void initView() {
        rstComments.setLayoutManager(new LinearLayoutManager(mContext));
        //评论区域
        mAdapter = new BaseCourseCommentsAdapter();
        rstComments.setAdapter(mAdapter);
    }

    /**
     * mAdapter is null until onViewCreated has run, so an earlier call throws
     * NullPointerException. Null and an empty list take the same path.
     */
    public void loadData(List<SpecialCourseComment> commentList) {
        if(commentList == null || commentList.size() == 0) {
            // The adapter shows a placeholder message instead of rows.
            mAdapter.setEmpty(-1,"暂无相关评论","");
        } else {
            mAdapter.setmDatas(commentList);
        }
    }


    @Override
    protected CourseCommentPresenter createPresenter() {
        return new CourseCommentPresenter(mContext);
    }

    @Override
    public View getScrollableView() {
        return rstComments;
    }

    /**
     * The parameter type is Object, so every event posted on the default bus reaches this method
     * on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)//可以执行UI操作的线程， 处理事件，注解
    public void onEvent(Object event) {
        boolean isRefresh = "REFRESH_COMMENT".equals(event);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);//取消订阅
        super.onDestroy();
    }
}
