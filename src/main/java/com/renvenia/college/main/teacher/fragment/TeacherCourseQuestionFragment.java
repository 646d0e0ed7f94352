/*
 * Shows the teacher's courses with their unanswered-question counts in a pull-to-refresh list, and
 * opens QuestionListActivity for a tapped course. The presenter's getTeacherCourseQuestion fetch
 * runs when the view is created, on a pull-down refresh, and on two EventBus string events. Its
 * result comes back through onSuccess or onFailure. Both stop the refresh spinner; onSuccess fills
 * the adapter and onFailure shows the error text. The fragment registers with the default EventBus
 * in onCreate and unregisters in onDestroy, so it stays subscribed for its whole lifetime, not
 * only while its view exists.
 */
package com.renvenia.college.main.teacher.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.TeacherCourseQuestion;
import com.renvenia.college.main.question.QuestionListActivity;
import com.renvenia.college.main.teacher.adapter.CourseQuestionItemAdapter;
import com.renvenia.college.presenter.TeacherCourseQuestionPresenter;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class TeacherCourseQuestionFragment extends BaseFragment<IBaseView, TeacherCourseQuestionPresenter>
    implements IBaseView, RefreshRecyclerView.LoadingListener{

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    private CourseQuestionItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_course_question;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // initView must run first, so that mAdapter exists and the listeners are set before any
        // result reaches onSuccess.
        mPresenter.getTeacherCourseQuestion();
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        rstContent.setLoadingListener(this);
        // Only pull-to-refresh is used, because the whole list comes in one request; for the same
        // reason onLoadMore is empty.
        rstContent.setLoadingMoreEnabled(false);
        mAdapter = new CourseQuestionItemAdapter();
        rstContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                TeacherCourseQuestion question = (TeacherCourseQuestion) data;
                if (question != null){
                    Bundle bundle = new Bundle();
                    // QuestionListActivity receives only the course's open id, under the key
                    // courseOpenId.
                    bundle.putString("courseOpenId",question.getCourseOpenId());
                    ActivityTaskManager.goToActivity(mContext, QuestionListActivity.class,bundle);
                }
            }
        });
    }

    @Override
    protected TeacherCourseQuestionPresenter createPresenter() {
        return new TeacherCourseQuestionPresenter(mContext);
    }

    @Override
    public void onRefresh() {
        mPresenter.getTeacherCourseQuestion();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onSuccess(Object data) {
        // This runs before the type check, so the spinner stops even when data is not a List.
        rstContent.refreshComplete();
        if (data instanceof List){
            // The element type is not checked at runtime. Items that are not TeacherCourseQuestion
            // would fail only later, when bindData reads them.
            List<TeacherCourseQuestion> list = (List<TeacherCourseQuestion>) data;
            mAdapter.setmDatas(list);
            // An empty list still replaces the old rows first, and then the empty-state message is
            // shown.
            if (list.size() == 0){
                mAdapter.setEmpty(-1,"暂无相关课程答疑信息","");
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        rstContent.refreshComplete();
        // Failure data is cast to String, so the presenter must pass an error message here.
        ToastUtil.showBottomToast(mContext, (String) data);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // Events are compared by string equality, so any other posted object is ignored; either of
        // the two strings triggers a full reload.
        if ("PUBLISH_QUESTION_SUCCESS".equals(event) || "REFRESH_QUESTION_LIST".equals(event)){
            mPresenter.getTeacherCourseQuestion();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
