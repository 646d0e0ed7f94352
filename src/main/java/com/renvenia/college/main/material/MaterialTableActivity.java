/*
 * Contents screen with two tabs in a ViewPager: a TableFragment first and a LabelFragment second.
 * onCreate reads ebookId, pos and courseOpenId, and initView passes them as the same arguments to
 * both fragments. It then links the tabs to the pager, gives each tab a custom view titled from
 * R.array.table, and switches the highlight as the selection moves.
 */
package com.renvenia.college.main.material;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.renvenia.college.main.material.fragment.LabelFragment;
import com.renvenia.college.main.material.fragment.TableFragment;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.obvalin.hexue.R;

public class MaterialTableActivity extends BaseActivity {

    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.tab_item)
    TabLayout tabItem;
    String ebookId;
    /**
     * The 1-based page from the viewer; 0 if the extra is missing.
     */
    int pos;
    private MyFragmentAdapter mAdapter;
    private String courseOpenId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_table;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        setHeadTitle("目录");
        initView();
    }

    private void getExtras() {
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            ebookId = extras.getString("ebookId");
            pos = extras.getInt("pos");
            courseOpenId = extras.getString("courseOpenId");
        }
    }

    private void initView() {
        // The array gives the tab titles by position to both the adapter and the loop below, so it
        // needs at least two entries.
        String[] strs = getResources().getStringArray(R.array.table);
        // One bundle object is shared as the arguments of both fragments.
        Bundle data = new Bundle();
        data.putString("ebookId", ebookId);
        data.putString("courseOpenId", courseOpenId);
        data.putInt("pos", pos);
        TableFragment fg1 = new TableFragment();
        fg1.setArguments(data);
        LabelFragment fg2 = new LabelFragment();
        fg2.setArguments(data);
        Fragment[] fgArray = {fg1, fg2};
        mAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fgArray, strs);
        vpContent.setAdapter(mAdapter);
        tabItem.setupWithViewPager(vpContent);

        // Must run after setupWithViewPager, because only then do the tabs exist for getTabAt to
        // return.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabItem.getTabAt(i);
            tab.setCustomView(R.layout.item_special_course_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.tv_title);
            ImageView img = tab.getCustomView().findViewById(R.id.img_main_tab);
            // The first tab starts highlighted to match the pager's first page, index 0.
            if (i == 0) {
                tv.setSelected(true);
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.INVISIBLE);
            }
            tv.setText(strs[i]);
        }

        // Selecting a tab sets its title selected, shows its marker and bolds the text;
        // unselecting reverses all three; reselecting changes nothing.
        tabItem.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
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
}
