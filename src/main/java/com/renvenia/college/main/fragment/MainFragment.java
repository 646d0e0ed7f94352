/*
 * Runs the home page: a banner carousel, a rolling notice line, three course tabs, an optional
 * pop-up ad and the host's message icon. The fragment registers with EventBus in onCreate and
 * unregisters in onDestroy. On view creation it shows a wave loader, builds three InCourseFragment
 * pages and asks MainFragmentPresenter for the page data. onSuccess hides the loader, stores the
 * MainPageInfo and lets loadData spread it over the banner, notices, ad, pages and icon. A failure
 * while the loader is up turns it into tap-to-retry text, and a posted "REFRESH_MAIN_PAGE" string
 * reloads the whole page.
 */
package com.renvenia.college.main.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.renvenia.college.bean.Course;
import com.renvenia.college.bean.MainPageBanner;
import com.renvenia.college.bean.MainPageInfo;
import com.renvenia.college.bean.Notice;
import com.renvenia.college.main.MainActivity;
import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.renvenia.college.main.course.special.SpecialCourseDetailActivity;
import com.renvenia.college.presenter.MainFragmentPresenter;
import com.renvenia.college.util.MainPopAdDialog;
import com.renvenia.college.util.MainPopAdDialogUtil;
import com.renvenia.college.view.MyTextSwitch;
import com.renvenia.college.view.NetImageHolderView;
import com.renvenia.college.webview.WebViewActivity;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseFragment;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.CacWaveView;
import com.brivatix.chaoaicai.view.banner.ConvenientBanner;
import com.brivatix.chaoaicai.view.banner.holder.Holder;
import com.brivatix.chaoaicai.view.banner.holder.ViewHolderCreator;
import com.brivatix.chaoaicai.view.banner.listener.OnItemClickListener;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

public class MainFragment extends BaseFragment<IBaseView, MainFragmentPresenter> implements IBaseView {

    @BindView(R.id.cb_banners)
    ConvenientBanner cbBanners;
    /**
     * Marked nullable because the layout may lack tv_detail; initView only attaches the click
     * handler when it was found.
     */
    @Nullable
    @BindView(R.id.tv_detail)
    TextView tvDetail;
    @BindView(R.id.mts_newMsg)
    MyTextSwitch mtsNewMsg;
    @BindView(R.id.cl_notice)
    ConstraintLayout clNotice;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.cwv_progress)
    CacWaveView cwvProgress;
    @BindView(R.id.col_content)
    CoordinatorLayout colContent;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.tv_refreshText)
    TextView tvRefreshText;
    /**
     * Page index i gets type i, and loadData fills pages 0, 1 and 2 with course, passCourse and
     * specialCourse in that order.
     */
    private InCourseFragment[] mFragments = new InCourseFragment[3];
    private MyFragmentAdapter mPageAdapter;
    /**
     * Null until the first successful response; loadData reads it without a null check.
     */
    public MainPageInfo mainPageInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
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
        mPresenter.getMainInfos();
    }

    private void initView() {
        // Starts in the loading state: the progress container and wave are shown and the retry
        // text is hidden until a failure.
        llProgress.setVisibility(View.VISIBLE);
        tvRefreshText.setVisibility(View.GONE);
        cwvProgress.setVisibility(View.VISIBLE);
        cwvProgress.start();
        for (int i = 0; i < mFragments.length; i++) {
            InCourseFragment fragment = new InCourseFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", i + "");
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
        }
        String[] tabTitle = getResources().getStringArray(R.array.courseType);
        mPageAdapter = new MyFragmentAdapter(getChildFragmentManager(), mFragments, tabTitle);
        vpContent.setAdapter(mPageAdapter);
        // With three pages, a limit of 2 keeps every page created. loadData needs this because it
        // writes straight into each page's list, including pages not on screen.
        vpContent.setOffscreenPageLimit(2);
        tabs.setupWithViewPager(vpContent);
        // setupWithViewPager has made one tab per page, so getTabAt returns a tab for each index.
        // Tab 0 starts with selected text and a visible marker; INVISIBLE keeps the other markers'
        // space so the tabs do not shift.
        for (int i = 0; i < mPageAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.setCustomView(R.layout.item_main_tab);
            TextView textView = tab.getCustomView().findViewById(R.id.tv_title);
            ImageView imgTab = tab.getCustomView().findViewById(R.id.img_main_tab);
            if (i == 0) {
                textView.setSelected(true);
                imgTab.setVisibility(View.VISIBLE);
            } else {
                imgTab.setVisibility(View.INVISIBLE);
            }
            textView.setText(tabTitle[i]);
        }
        // Toggles the same text and marker state that the setup loop gave tab 0; reselecting a tab
        // changes nothing.
        tabs.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(true);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tab.getCustomView().findViewById(R.id.tv_title).setSelected(false);
                tab.getCustomView().findViewById(R.id.img_main_tab).setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        if (tvDetail != null) {
            tvDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens whichever notice the switcher shows at the moment of the tap.
                    goToNoticeDetail((Notice) mtsNewMsg.getCurrentObject());
                }
            });
        }
    }

    /**
     * Requires mainPageInfo to be set. An ad with type "2" opens its url in the web view and asks
     * it to take the page title; any other type opens the special course detail for its
     * courseOpenId.
     */
    private void loadData() {
        if (!CommonFunctionUtil.isEmpty(mainPageInfo.getPopAd())) {
            MainPopAdDialogUtil.showDialog(mContext, mainPageInfo.getPopAd().getPicUrl(), new MainPopAdDialog.OnContentClickListner() {
                @Override
                public void onContentClick(View v) {
                    if ("2".equals(mainPageInfo.getPopAd().getType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", mainPageInfo.getPopAd().getUrl());
                        bundle.putBoolean("getH5Title", true);
                        ActivityTaskManager.goToActivity(mContext, WebViewActivity.class, bundle);
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("courseOpenId", mainPageInfo.getPopAd().getCourseOpenId());
                        ActivityTaskManager.goToActivity(mContext, SpecialCourseDetailActivity.class, bundle);
                    }
                }
            }, false);
        }
        List<MainPageBanner> bannerInfos = mainPageInfo.getBanner();
        // Each banner page uses a NetImageHolderView. Tapping page n reads entry n of the same
        // list: type "1" opens the special course detail, and any other type opens its url in the
        // web view.
        cbBanners.setPages(new ViewHolderCreator() {
            @Override
            public Holder createHolder() {
                return new NetImageHolderView();
            }
        }, bannerInfos).setPageIndicator(new int[]{R.mipmap.ic_point_unselected, R.mipmap.ic_point_selected})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int position) {
                        MainPageBanner bannerInfo = bannerInfos.get(position);
                        if (bannerInfo != null) {
                            if ("1".equals(bannerInfo.getType())) {
                                Bundle bundle = new Bundle();
                                bundle.putString("courseOpenId", bannerInfo.getCourseOpenId());
                                ActivityTaskManager.goToActivity(mContext, SpecialCourseDetailActivity.class, bundle);
                            } else {
                                //否则跳转到web
                                Bundle bundle = new Bundle();
                                bundle.putString("url", bannerInfo.getUrl());
                                bundle.putBoolean("getH5Title", true);
                                ActivityTaskManager.goToActivity(mContext, WebViewActivity.class, bundle);
                            }
                        }
                    }
                }).build();
        //开始滚动
        cbBanners.startTurning();
        List<Notice> notices = mainPageInfo.getNotice();
        // A non-empty notice list shows the bar and starts the switcher with the key "Title". A
        // null or empty list stops the switcher and hides the bar, so a refresh can remove an
        // earlier bar.
        if (notices != null && notices.size() > 0) {
            clNotice.setVisibility(View.VISIBLE);
            mtsNewMsg.setmDatas(notices, "Title");
            mtsNewMsg.start();
            mtsNewMsg.setmListener(new MyTextSwitch.OnTextClickListener() {
                @Override
                public void onClick(Object action) {
                    goToNoticeDetail((Notice) action);
                }
            });
        } else {
            mtsNewMsg.stop();
            clNotice.setVisibility(View.GONE);
        }
        List<Course> course = mainPageInfo.getCourse();
        List<Course> passCourse = mainPageInfo.getPassCourse();
        List<Course> specialCourses = mainPageInfo.getSpecialCourse();
        // A null or empty list makes that page show its own empty message instead of cards.
        mFragments[0].loadData(course);
        mFragments[1].loadData(passCourse);
        mFragments[2].loadData(specialCourses);
        // Any count above zero sets the unread flag and the unread icon; zero or less clears both.
        // The cast requires the host to be a MainActivity.
        if (mainPageInfo.getSysNoticeCount() > 0) {
            ((MainActivity)mContext).hasUnReadMsg = true;
            mContext.imgRight.setImageResource(R.mipmap.ic_msg_unread);
        } else {
            ((MainActivity)mContext).hasUnReadMsg = false;
            mContext.imgRight.setImageResource(R.mipmap.ic_msg);
        }
    }

    /**
     * Does nothing without a user or a notice. The URL carries the user's auth value and the
     * notice id, as in the notice list.
     */
    private void goToNoticeDetail(Notice curInfo) {
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null && curInfo != null) {
            Bundle b = new Bundle();
            String url = CommonFunctionUtil.getNoticeUrl(NetWorkConstant.BASE_URL_NOTICE, userInfo.getAuth(), curInfo.getId());
            b.putString("url", url);
            ActivityTaskManager.goToActivity(mContext, WebViewActivity.class, b);
        }
    }

    @Override
    protected MainFragmentPresenter createPresenter() {
        return new MainFragmentPresenter(mContext);
    }

    @Override
    public void onSuccess(Object o) {
        // Ends loading for any result type, so the content area appears even when the payload is
        // not a MainPageInfo.
        cwvProgress.clear();
        llProgress.setVisibility(View.GONE);
        colContent.setVisibility(View.VISIBLE);
        if (o instanceof MainPageInfo) {
            mainPageInfo = (MainPageInfo) o;
            loadData();
        }
    }

    @Override
    public void onFailure(Object o) {
        // The loader is visible only until the first success. Failures after that, such as on an
        // event-driven refresh, just show the toast.
        if (llProgress.getVisibility() == View.VISIBLE) {
            cwvProgress.clear();
            tvRefreshText.setVisibility(View.VISIBLE);
            cwvProgress.setVisibility(View.GONE);
            // A tap hides the retry text, restarts the wave and repeats the same request, so a
            // failure can lead to a new retry.
            tvRefreshText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tvRefreshText.setVisibility(View.GONE);
                    cwvProgress.setVisibility(View.VISIBLE);
                    cwvProgress.start();
                    mPresenter.getMainInfos();
                }
            });
        }
        // The failure payload must be a String, or the cast throws ClassCastException.
        ToastUtil.showBottomToast(mContext, (String) o);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object object) {
        // Any other posted object is ignored; only this exact string triggers a reload.
        if ("REFRESH_MAIN_PAGE".equals(object)) {
            mPresenter.getMainInfos();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The wave is cleared only while the loader is still visible; onSuccess has already
        // cleared it otherwise.
        if (llProgress.getVisibility() == View.VISIBLE) {
            cwvProgress.clear();
        }
        super.onDestroy();
    }
}
