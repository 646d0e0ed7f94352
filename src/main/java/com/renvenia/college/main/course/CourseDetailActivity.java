/*
 * Shows a course's study pages as two swipeable tabs: a resource list and an introduction web
 * view, each given the courseOpenId read from the launching intent's extras bundle. onCreate must
 * call getExtras before initView so the id is filled in when the fragments' arguments are built.
 * initView wires the fragments into a ViewPager, links the TabLayout to it, and gives each tab a
 * custom view. The tab listener toggles each custom view's title and indicator image as tabs are
 * selected.
 */
package com.renvenia.college.main.course;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.renvenia.college.main.course.fragment.CourseIntroWebViewFragment;
import com.renvenia.college.main.course.fragment.StudyResourceFragment;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.obvalin.hexue.R;

public class CourseDetailActivity extends BaseActivity {
    @BindView(R.id.tab_item)
    TabLayout tabItem;
    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private String courseOpenId;
    private MyFragmentAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        setHeadTitle("课件学习");
        initView();
    }
    
    /**
     * If the "extras" bundle is absent, courseOpenId stays null and both fragments receive a null
     * id.
     */
    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    private void initView() {
        //Tablayout
        Fragment[] fragments = new Fragment[2];
        fragments[0] = new StudyResourceFragment();
        Bundle resourceArgs = new Bundle();
        resourceArgs.putString("courseOpenId", courseOpenId);
        fragments[0].setArguments(resourceArgs);
        fragments[1] = new CourseIntroWebViewFragment();
        Bundle introArgs = new Bundle();
        introArgs.putString("courseOpenId", courseOpenId);
        fragments[1].setArguments(introArgs);

        String[] titles = getResources().getStringArray(R.array.courseDetailItem);
        adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        vpContent.setAdapter(adapter);
        // A limit of 2 keeps both pages alive while the other is shown, so switching tabs does not
        // recreate either fragment.
        vpContent.setOffscreenPageLimit(fragments.length);
        tabItem.setupWithViewPager(vpContent);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(i) finds a tab at each
        // index; titles needs at least that many entries or titles[i] throws.
        for (int i = 0; i < adapter.getCount(); i ++) {
            TabLayout.Tab tab = tabItem.getTabAt(i);
            tab.setCustomView(R.layout.item_special_course_tab);
            TextView title = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
            ImageView imgMainTab = (ImageView) tab.getCustomView().findViewById(R.id.img_main_tab);
            // Only the first tab starts styled as selected, matching the pager's initial page.
            if (i == 0) {
                title.setSelected(true);
                imgMainTab.setVisibility(View.VISIBLE);
            } else {
                imgMainTab.setVisibility(View.INVISIBLE);
            }
            title.setText(titles[i]);
        }
        tabItem.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Selection and unselection mirror each other: the title's selected state, the
                // indicator's visibility and the fake bold text are flipped together.
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.VISIBLE);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.getPaint().setFakeBoldText(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.INVISIBLE);
                TextView textView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                textView.getPaint().setFakeBoldText(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_detail;
    }
}
