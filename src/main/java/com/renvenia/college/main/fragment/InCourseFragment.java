/*
 * Shows one category of course cards, chosen by the "type" argument. onViewCreated reads the
 * argument before building a grid: two columns on pads, one otherwise, with pull refresh off and a
 * CourseAdapter keyed by type. Rows are not fetched here; an owning fragment pushes them in
 * through loadData. A tap opens the special course detail screen for type "2" and the course info
 * screen for any other type, passing the course's courseOpenId.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.renvenia.college.bean.Course;
import com.renvenia.college.main.adapter.CourseAdapter;
import com.renvenia.college.main.course.CourseInfoActivity;
import com.renvenia.college.main.course.special.SpecialCourseDetailActivity;
import com.renvenia.college.util.CheckTableUtil;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import java.util.List;

public class InCourseFragment extends BaseFragment {
    @BindView(R.id.rst_courses)
    RefreshRecyclerView rstCourse;
    /**
     * Stays null when the fragment was created without arguments; it then takes the non-"2" paths
     * everywhere.
     */
    private String type;
    private CourseAdapter adapter;
    private GridLayoutManager manager;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_in_course;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, because the adapter and the click handler both read type.
        getExtras();
        initView();
    }

    private void getExtras() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
    }

    private void initView() {
        int spanCount = CheckTableUtil.isPad(mContext) ? 2 : 1;
        manager = new GridLayoutManager(mContext, spanCount);
        rstCourse.setLayoutManager(manager);
        // Pull refresh is off because this list gets its data only through loadData.
        rstCourse.setPullRefreshEnabled(false);
        adapter = new CourseAdapter(type);
        adapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object o) {
                // A null item is ignored, so tapping a row with no course opens nothing.
                Course course = (Course) o;
                if (course != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseOpenId", course.getCourseOpenId());
                    if ("2".equals(type)) {
                        ActivityTaskManager.goToActivity(mContext, SpecialCourseDetailActivity.class, bundle);
                    } else {
                        ActivityTaskManager.goToActivity(mContext, CourseInfoActivity.class, bundle);
                    }
                }
            }
        });
        rstCourse.setAdapter(adapter);
    }

    /**
     * Needs initView to have run, since it uses manager and adapter. A non-empty list fills the
     * grid and marks it complete. A null or empty list shows the empty message chosen by type.
     */
    public void loadData(List<Course> list) {
        if (list != null && list.size() != 0) {
            // Brings back two columns on pads after an earlier empty list dropped the grid to one.
            if (CheckTableUtil.isPad(mContext) && manager.getSpanCount() != 2) {
                manager.setSpanCount(2);
            }
            adapter.setmDatas(list);
            rstCourse.setNoMore(true);
        } else {
            // For type "2" the message says no special course has been bought yet; other types say
            // there is no related information.
            String info = "2".equals(type) ? "你尚未购买特色课程\n" : "暂无相关信息";
            if (CheckTableUtil.isPad(mContext)) {
                // With a single column, the one empty-state item spans the full width on pads too.
                manager.setSpanCount(1);
            }
            adapter.setEmpty(-1, info, "");
        }
    }
}
