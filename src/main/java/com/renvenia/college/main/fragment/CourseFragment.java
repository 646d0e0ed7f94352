/*
 * Builds a two-tab course view. initView, run from onViewCreated, creates two InCourseFragment
 * pages. It hands them, with titles from the courseType string array, to MyFragmentAdapter on the
 * child fragment manager, then ties the tab strip to the pager.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.obvalin.hexue.R;

public class CourseFragment extends BaseFragment {
    @BindView(R.id.tab_courseStatus)
    XTabLayout tabCourseStatus;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private MyFragmentAdapter pageAdapter;
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        Fragment[] fragments = new Fragment[2];
        for (int i = 0; i < 2; i++) {
            Fragment fragment = new InCourseFragment();
            Bundle bundle = new Bundle();
            // The page index becomes the "type" argument ("0" or "1"), which InCourseFragment
            // reads before building its adapter.
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            fragments[i] = fragment;
        }
        String[] tabTitle = getResources().getStringArray(R.array.courseType);
        // The child fragment manager nests the pages in this fragment, so they follow its
        // lifecycle.
        pageAdapter = new MyFragmentAdapter(getChildFragmentManager(), fragments, tabTitle);
        vpContent.setAdapter(pageAdapter);
        tabCourseStatus.setupWithViewPager(vpContent);
    }
}
