/*
 * Builds the teacher's online-question screen: a tab strip over a two-page pager, one page for
 * unanswered posts and one for course questions. After the header is set, initView creates both
 * child fragments, gives them and their titles to the adapter, links the tabs to the pager, then
 * gives each tab a custom view. The listener toggles each tab's title and indicator image as the
 * selection changes. The titles and fragments arrays are matched by index.
 */
package com.renvenia.college.main.teacher.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.obvalin.hexue.R;

/**
 * @Description: 教师在线答疑
 */
public class TeacherOnLineQuestionFragment extends BaseFragment {
    @BindView(R.id.tab_question)
    TabLayout tabQuestion;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    private MyFragmentAdapter mAdapter;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initHead();
        initView();
    }

    private void initHead() {
        setHeadTitle("在线答疑");
        setHeadLeftVisible(false);
    }

    private void initView() {
        // Both arrays must have the same length and order, because the adapter pairs them by
        // position and the loop below reads titles[i] for each of the adapter's pages.
        String[] titles = {"未回复","课程答疑"};
        Fragment[] fragments = new Fragment[] {
                new UnAskQuestionFragment(),
                new TeacherCourseQuestionFragment()
        };
        mAdapter = new MyFragmentAdapter(getChildFragmentManager(), fragments, titles);
        vpContent.setAdapter(mAdapter);
        // A limit of 2 keeps the other page in memory while one is shown, so switching tabs does
        // not rebuild the child fragments.
        vpContent.setOffscreenPageLimit(2);
        // The custom views are set after setupWithViewPager, because that call creates the tabs
        // that getTabAt returns in the loop below.
        tabQuestion.setupWithViewPager(vpContent);
        //设置tab入场的时候的指示器样式
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tabQuestion.getTabAt(i);
            tabAt.setCustomView(R.layout.item_special_course_tab);
            TextView tvTitle = tabAt.getCustomView().findViewById(R.id.tv_title);
            ImageView imgMainTab = tabAt.getCustomView().findViewById(R.id.img_main_tab);
            // Tab 0 starts out selected, so only its title is marked selected and only its
            // indicator is visible; the listener below handles later changes.
            if (i == 0){
                tvTitle.setSelected(true);
                imgMainTab.setVisibility(View.VISIBLE);
            } else {
                imgMainTab.setVisibility(View.INVISIBLE);
            }
            tvTitle.setText(titles[i]);
        }
        //设置tab出场的时候的指示器样式
        tabQuestion.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.VISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.INVISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).getPaint().setFakeBoldText(false);

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_online_question;
    }
}
