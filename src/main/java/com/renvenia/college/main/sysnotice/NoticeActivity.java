/*
 * Shows two notice lists in a tabbed pager and fills both from one fetch. initView builds two
 * NoticeFragment instances tagged with type 0 and 1, passes them and titles from a string array to
 * the pager adapter, and styles each tab's custom view; the tab listener then keeps the selection
 * styling in step. Each fragment posts the "REFRESH_SYS_NOTICE" string when it resumes, onEvent
 * turns that into a presenter fetch, and onSuccess splits the returned SysNotice between the two
 * fragments.
 */
package com.renvenia.college.main.sysnotice;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvenia.college.bean.SysNotice;
import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.renvenia.college.main.sysnotice.fragment.NoticeFragment;
import com.renvenia.college.presenter.MainNoticePresenter;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

public class NoticeActivity extends BaseActivity<IBaseView, MainNoticePresenter> implements IBaseView {

    @BindView(R.id.tabs)
    TabLayout tabs;

    @BindView(R.id.vp_content)
    ViewPager vpContent;

    private MyFragmentAdapter mPageAdapter;
    /**
     * Index 0 holds school notices and index 1 system notices, matching the type argument each
     * fragment receives and the split in loadData.
     */
    private NoticeFragment[] noticeFragments;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHead();
        initView();

        // Registering in onCreate subscribes the activity before the fragments reach onResume and
        // post their refresh event, so the first post reaches onEvent.
        EventBus.getDefault().register(this);
    }

    private void initHead() {
        setHeadTitle("教务公告");
    }

    private void initView() {

        noticeFragments = new NoticeFragment[2];
        for (int i = 0; i < noticeFragments.length; i++) {
            NoticeFragment fragment = new NoticeFragment();
            Bundle extras = new Bundle();
            // The loop index becomes the fragment's type, so the first page gets 0 and the second
            // gets 1.
            extras.putInt("type",i);
            fragment.setArguments(extras);
            noticeFragments[i] = fragment;
        }
        String[] mTitles = getResources().getStringArray(R.array.sysNotice);

        mPageAdapter = new MyFragmentAdapter(getSupportFragmentManager(), noticeFragments, mTitles);
        vpContent.setAdapter(mPageAdapter);
        // With two pages, a limit of 2 keeps both fragments alive, so loadData can fill the hidden
        // page as well as the visible one.
        vpContent.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(vpContent);

        // setupWithViewPager has already created one tab per page. Each tab gets a custom layout,
        // so its title must be set by hand from mTitles at the same index, and the string array
        // therefore needs an entry for every page.
        for (int i = 0; i < mPageAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setCustomView(R.layout.item_special_course_tab);

            TextView tvTitle = tab.getCustomView().findViewById(R.id.tv_title);
            ImageView imgMainTab = tab.getCustomView().findViewById(R.id.img_main_tab);
            // The pager opens on page 0 and no selection callback fires for it, so the first tab
            // gets the selected look here: selected text state, fake bold and a visible indicator
            // image.
            if (i == 0) {
                tvTitle.setSelected(true);
                tvTitle.getPaint().setFakeBoldText(true);
                imgMainTab.setVisibility(View.VISIBLE);
            } else {
                imgMainTab.setVisibility(View.INVISIBLE);
            }
            tvTitle.setText(mTitles[i]);
        }

        // Selection styling is switched on for the new tab and off for the old one on every
        // change; reselecting the current tab changes nothing.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.VISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).getPaint()
                        .setFakeBoldText(true);
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.INVISIBLE);
                ((TextView) tab.getCustomView().findViewById(R.id.tv_title)).getPaint()
                        .setFakeBoldText(false);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    /**
     * Both fragments must already have created their views, because each fragment assigns its
     * adapter in onViewCreated.
     */
    private void loadData(SysNotice sysNotice) {
        noticeFragments[0].loadData(sysNotice.getSchoolnotice());
        noticeFragments[1].loadData(sysNotice.getSysNotice());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_notice;
    }

    @Override
    protected MainNoticePresenter createPresenter() {
        return new MainNoticePresenter(this);
    }

    @Override
    public void onSuccess(Object result) {
        // Results of any other type are ignored.
        if (result instanceof SysNotice) {
            loadData((SysNotice) result);
        }
    }

    @Override
    public void onFailure(Object error) {
        ToastUtil.showCenterToast(this, (String) error);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // Any other posted event, including non-string ones, is ignored; a match re-fetches both
        // lists at once.
        if ("REFRESH_SYS_NOTICE".equals(event)) {
            mPresenter.getSysNotices();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
