/*
 * Shows one paid course: a preview video header, price and score, plus three paged tabs for
 * detail, catalog and comments. onCreate reads the course id, builds the pager and tabs, then asks
 * SpecialCourseDetailPresenter for the course info. Both that presenter and a second
 * MyOrderPresenter report to onSuccess. A SpecialCourseDetailInfo fills the header and the three
 * fragments. An OrderInfo, from an order made with the sign button, opens the payment screen, so
 * an order can only follow a loaded course.
 */
package com.renvenia.college.main.course.special;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cb.media.controller.TxVideoPlayerController;
import com.cb.media.player.NiceVideoPlayer;
import com.cb.media.player.NiceVideoPlayerManager;
import com.renvenia.college.bean.OrderInfo;
import com.renvenia.college.bean.SpecialCourseDetailInfo;
import com.renvenia.college.bean.SpecialCourseIntro;
import com.renvenia.college.main.adapter.MyFragmentAdapter;
import com.renvenia.college.main.course.CourseInfoActivity;
import com.renvenia.college.main.course.special.fragment.BaseCourseCatalogFragment;
import com.renvenia.college.main.course.special.fragment.BaseCourseCommentFragment;
import com.renvenia.college.main.course.special.fragment.BaseCourseDetailFragment;
import com.renvenia.college.main.order.MyOrderPresenter;
import com.renvenia.college.main.order.OrderPayActivity;
import com.renvenia.college.presenter.SpecialCourseDetailPresenter;
import com.google.android.material.tabs.TabLayout;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.brivatix.chaoaicai.view.scrollablelayout.ScrollableLayout;
import com.obvalin.hexue.R;

public class SpecialCourseDetailActivity extends BaseActivity<IBaseView, SpecialCourseDetailPresenter> implements IBaseView {


    @BindView(R.id.sl_content)
    ScrollableLayout slContent;
    @BindView(R.id.vd_content)
    NiceVideoPlayer vdContent;
    @BindView(R.id.tv_courseName)
    TextView tvCourseName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_starScore)
    TextView tvStarScore;
    @BindView(R.id.rb_score)
    AppCompatRatingBar rbScore;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.btn_sign)
    Button btnSign;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_course_detail;
    }

    private Fragment[] fragments;
    private MyFragmentAdapter mPageAdapter;
    private String courseOpenId;
    private MyOrderPresenter myOrderPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the request below, which sends courseOpenId; without an "extras" bundle
        // the id stays null.
        getExtras();
        initHead();
        initView();

        ProgressDialogUtil.showDialog(this);
        mPresenter.getSpeicalCourseDetailInfos(courseOpenId);
    }

    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseOpenId = bundle.getString("courseOpenId");
        }
    }

    private void initHead() {
        setHeadTitle("课程详情");
    }

    private void initView() {
        // The three pages are created here and kept for the activity's life, because loadData
        // later calls each one directly by index.
        fragments = new Fragment[3];
        fragments[0] = new BaseCourseDetailFragment();      //精品课程详情页
        fragments[1] = new BaseCourseCatalogFragment();
        fragments[2] = new BaseCourseCommentFragment();
        String[] array = getResources().getStringArray(R.array.specialCourseType);

        mPageAdapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments, array);
        vpContent.setAdapter(mPageAdapter);
        // A limit of 2 keeps all three pages alive next to any selected one, so no fragment is
        // destroyed while loadData may still call it.
        vpContent.setOffscreenPageLimit(2);
        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    // Points the scrollable layout at the fragment now shown, so the outer scroll
                    // cooperates with the visible page's content.
                    slContent.getHelper().setCurrentScrollableContainer((BaseCourseDetailFragment) fragments[position]);
                } else if (position == 1) {
                    slContent.getHelper().setCurrentScrollableContainer((BaseCourseCatalogFragment) fragments[position]);
                } else if (position == 2) {
                    slContent.getHelper().setCurrentScrollableContainer((BaseCourseCommentFragment) fragments[position]);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0 is shown first but onPageSelected does not fire for it, so the first container is
        // set by hand.
        slContent.getHelper().setCurrentScrollableContainer((BaseCourseDetailFragment) fragments[0]);
        // Creates one tab per adapter page, so getTabAt(i) below returns a tab for each index the
        // loop visits.
        tabs.setupWithViewPager(vpContent);
        for (int i = 0; i < mPageAdapter.getCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            // Each tab gets a custom view; its title takes the name at the same index of
            // specialCourseType, so that array needs an entry per page.
            tab.setCustomView(R.layout.item_special_course_tab);

            TextView tvName = (TextView) (tab.getCustomView().findViewById(R.id.tv_title));

            ImageView imgTabIcon = (ImageView) (tab.getCustomView().findViewById(R.id.img_main_tab));
            // Only the first tab starts with its title selected and its icon visible, matching
            // page 0; the listener below moves that state as tabs change.
            if (i == 0) {
                tvName.setSelected(true);
                imgTabIcon.setVisibility(View.VISIBLE);
            } else {
                imgTabIcon.setVisibility(View.INVISIBLE);
            }
            tvName.setText(array[i]);
        }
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
    }

    private SpecialCourseDetailInfo specialCourseDetailInfo;

    private void loadData() {
        // specialCourseDetailInfo must already be set, as onSuccess does before calling this.
        SpecialCourseIntro course = specialCourseDetailInfo.getCourse();
        if (course != null) {
            TxVideoPlayerController controller = new TxVideoPlayerController(this);
            controller.setTitle(course.getCourseName());
            vdContent.setController(controller);
            // The preview player's progress cannot be dragged by the user.
            controller.setCanChangeProgress(false);
            vdContent.setUp(course.getPreviewVideoUrl(), null);
            tvCourseName.setText(course.getCourseName());
            // The price is shown after a currency sign and a space, for example 99.0 becomes "￥
            // 99.0".
            tvPrice.setText(String.format("￥ %s", course.getPrice()));
            tvStarScore.setText(course.getScore() + "");
            // The cast drops the fraction, so a score of 4.7 shows the text 4.7 but sets rating
            // progress 4.
            rbScore.setProgress((int) course.getScore());
            // Playback starts at once and is put back to position 0.
            vdContent.start();
            vdContent.seekTo(0);
        }
        // The button label follows the purchase flag; onClick uses the same flag to choose between
        // buying and studying.
        if (specialCourseDetailInfo.isBuy()) {
            btnSign.setText("课程学习");
        } else {
            btnSign.setText("立即购买");
        }
        ((BaseCourseDetailFragment) fragments[0]).loadData(course);
        ((BaseCourseCatalogFragment) fragments[1]).loadData(specialCourseDetailInfo.getCatalog());
        ((BaseCourseCommentFragment) fragments[2]).loadData(specialCourseDetailInfo.getComments());
    }

    @Override
    protected SpecialCourseDetailPresenter createPresenter() {
        // Attached to this activity so order results come back to the same onSuccess as the course
        // info.
        myOrderPresenter = new MyOrderPresenter(this);
        myOrderPresenter.attachView(this);
        return new SpecialCourseDetailPresenter(this);
    }


    @Override
    public void onSuccess(Object object) {
        ProgressDialogUtil.dismissDialog();
        // The type of the result tells which presenter answered: course info or a created order.
        if (object instanceof SpecialCourseDetailInfo) {
            specialCourseDetailInfo = (SpecialCourseDetailInfo) object;
            loadData();
        } else if (object instanceof OrderInfo) {
            OrderInfo orderInfo = (OrderInfo) object;
            Bundle bundle = new Bundle();
            // Reads the course loaded earlier; onClick only asks for an order once course info
            // with a course is present.
            bundle.putString("amount", specialCourseDetailInfo.getCourse().getPrice() + "");
            bundle.putString("courseName", specialCourseDetailInfo.getCourse().getCourseName());
            bundle.putString("orderNo", orderInfo.getOrderNumber());
            bundle.putString("alinotifyUrl", orderInfo.getAlinotify_url());
            bundle.putString("wxnotifyUrl", orderInfo.getWebchartnotify_url());
            ActivityTaskManager.goToActivity(this, OrderPayActivity.class, bundle);
        }
    }

    @Override
    public void onFailure(Object error) {
        // The error must be a String, like in the other views of this screen.
        ToastUtil.showCenterToast(this, (String) error);

        ProgressDialogUtil.dismissDialog();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes the shared player when the activity comes back into view.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Suspends the player each time the activity leaves view.
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the back press first; when it reports true the activity stays
        // open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }


    @OnClick(R.id.btn_sign)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_sign) {
            // Ignores taps until course info with a course has arrived.
            if (specialCourseDetailInfo == null || specialCourseDetailInfo.getCourse() == null) {
                return;
            }
            if (!specialCourseDetailInfo.isBuy()) {
                // Not bought: a dialog shows the price; the left button only closes it.
                TipDialogUtil.showDialog(this, "提示", String.format("您需支付课程费用%s元", specialCourseDetailInfo.getCourse().getPrice()), "取消", "去支付", new TipDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        TipDialogUtil.dismissDialog();
                    }
                }, new TipDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        ProgressDialogUtil.showDialog(SpecialCourseDetailActivity.this);
                        // The created order comes back as an OrderInfo through onSuccess, which
                        // opens OrderPayActivity.
                        myOrderPresenter.createOrder(specialCourseDetailInfo.getCourse().getCourseOpenId());
                    }
                });
            } else {
                // Already bought: the course id is passed on to CourseInfoActivity.
                Bundle bundle = new Bundle();
                bundle.putString("courseOpenId", specialCourseDetailInfo.getCourse().getCourseOpenId());
                ActivityTaskManager.goToActivity(this, CourseInfoActivity.class, bundle);
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Releases the player before the base class destroys the activity.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onDestroy();
    }
}
