/*
 * Shows a course's notices in a pull-to-refresh list and opens a chosen notice as a web page.
 * onCreate reads courseOpenId from the "extras" bundle, then sets up the list and its click
 * handler; onResume and every pull-down ask the presenter for the notices, whose answer comes back
 * through onSuccess or onFailure. Both callbacks stop the refresh spinner first, then either hand
 * the notices to the adapter or show the error as a centred toast.
 */
package com.renvenia.college.main.course;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.Notice;
import com.renvenia.college.main.adapter.NoticeAdapter;
import com.renvenia.college.presenter.CourseNoticePresenter;
import com.renvenia.college.webview.WebViewActivity;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

/**
 * 课程公告列表
 */
public class CourseNoticeActivity extends BaseActivity<IBaseView, CourseNoticePresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    /**
     * Set once in getExtras; stays null when the intent carries no "extras" bundle, and is then
     * passed to the presenter unchanged.
     */
    private String courseOpenId;
    private NoticeAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_notice;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHeadTitle("课程公告");
        getExtras();
        initView();
    }

    private void getExtras() {
        // The values sit in a nested Bundle stored under the key "extras", not directly in the
        // intent's extras.
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            courseOpenId = extras.getString("courseOpenId");
        }
    }

    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingListener(this);
        // The whole list arrives at once, so load-more is off.
        rstContent.setLoadingMoreEnabled(false);

        // Type 0: the rows show Content and DateCreated.
        mAdapter = new NoticeAdapter(0);
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                Notice item = (Notice) data;
                if (item != null) {
                    UserInfo userInfo = UserInfoModel.getUserInfo(CourseNoticeActivity.this);
                    // Without stored user info there is no auth value for the URL.
                    if (userInfo != null) {
                        Bundle bundle = new Bundle();
                        // The page address is built from the notice base URL, the stored user's
                        // auth value and the notice id, and reaches WebViewActivity under the key
                        // "url".
                        bundle.putString("url", CommonFunctionUtil.getNoticeUrl(NetWorkConstant.BASE_URL_COURSE_NOTICE, userInfo.getAuth(), item.getId()));
                        ActivityTaskManager.goToActivity(CourseNoticeActivity.this, WebViewActivity.class, bundle);
                    }
                }
            }
        });
        rstContent.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every return, so a notice just read loses its unread mark.
        mPresenter.getCourseNotices(courseOpenId);
    }

    @Override
    protected CourseNoticePresenter createPresenter() {
        return new CourseNoticePresenter(this);
    }

    /**
     * A result that is not a List is ignored once the spinner stops; list elements are cast to
     * Notice without a check.
     */
    @Override
    public void onSuccess(Object result) {
        rstContent.refreshComplete();
        if (result instanceof List) {
            List<Notice> items = (List<Notice>) result;
            mAdapter.setmDatas(items);
            // The empty-state text is set only after the empty list has been handed to the
            // adapter, so an empty answer still replaces any earlier rows.
            if (items.size() == 0) {
                mAdapter.setEmpty(-1, "暂无相关公告信息", "");
            }
        }
    }

    @Override
    public void onFailure(Object error) {
        rstContent.refreshComplete();
        // The presenter must pass a String here; any other type throws ClassCastException at this
        // cast.
        ToastUtil.showCenterToast(this, (String) error);
    }

    /**
     * Pull-down repeats the onResume request, and its answer replaces the whole list.
     */
    @Override
    public void onRefresh() {
        mPresenter.getCourseNotices(courseOpenId);
    }

    @Override
    public void onLoadMore() {

    }
}
