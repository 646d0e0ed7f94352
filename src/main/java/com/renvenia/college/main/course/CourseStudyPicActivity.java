/*
 * Shows a course cell's preview images in a ViewPager, with three bottom tabs (note, ask, comment)
 * that each swap a panel fragment into a FrameLayout. onCreate reads cellId and title from the
 * "extras" bundle and builds the three fragments with those values. It then registers on EventBus
 * and asks the presenter for the study info. When onSuccess receives a CourseStudy, its preview
 * URLs go to PicAdapter. prePos records which tab is highlighted. Tab clicks call replaceFragment,
 * and a "RESET_TAB_STATUS" string event (posted by AskPopFragment's close button) hides the panel
 * and clears the highlight.
 */
package com.renvenia.college.main.course;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.CourseStudy;
import com.renvenia.college.main.adapter.PicAdapter;
import com.renvenia.college.main.course.fragment.AskPopFragment;
import com.renvenia.college.main.course.fragment.CommentPopFragment;
import com.renvenia.college.main.course.fragment.NotePopFragment;
import com.renvenia.college.presenter.CourseStudyPresenter;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 课程学习（图片展示）
 */
public class CourseStudyPicActivity extends BaseActivity<IBaseView, CourseStudyPresenter> implements IBaseView {

    /**
     * The bound view fields are set by CourseStudyPicActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.vp_content)
    ViewPager vpContent;
    @BindView(R.id.cl_note)
    ConstraintLayout clNote;
    @BindView(R.id.cl_ask)
    ConstraintLayout clAsk;
    @BindView(R.id.cl_comment)
    ConstraintLayout clComment;
    @BindView(R.id.img_note_tab)
    ImageView imgNoteTab;
    @BindView(R.id.img_ask_tab)
    ImageView imgAskTab;
    @BindView(R.id.img_comment_tab)
    ImageView imgCommentTab;
    @BindView(R.id.tv_note_title)
    TextView tvNoteTitle;
    @BindView(R.id.tv_ask_title)
    TextView tvAskTitle;
    @BindView(R.id.tv_comment_title)
    TextView tvCommentTitle;
    /**
     * Both stay null when the intent carries no "extras" bundle, and the fragments then get null
     * arguments values.
     */
    private String cellId;
    private String title;

    /**
     * mFragments, tvTabs and imgs share one index scheme: 0 note, 1 ask, 2 comment. prePos is an
     * index into all three arrays.
     */
    private Fragment[] mFragments;
    /**
     * A value of -1 means no tab is highlighted and no panel is open. Only replaceFragment sets it
     * to 0..2, and only clearFragment resets it.
     */
    private int prePos = -1;
    private TextView[] tvTabs;
    private ImageView[] imgs;

    private PicAdapter mAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        initHead();
        // Must follow getExtras, because the fragments' argument bundle is filled from cellId and
        // title. It also copies the tab view references into arrays, so any field still null at
        // this point stays null in the arrays.
        initFragments();
        // Registration here is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The result arrives through onSuccess or onFailure on this activity, which
        // createPresenter passes to the presenter.
        mPresenter.getCourseStudyInfo(cellId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study_pic;
    }

    private void getExtras() {
        // The caller nests its values in a Bundle stored under the key "extras", not directly in
        // the intent.
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            cellId = extras.getString("cellId");
            title = extras.getString("title");
        }
    }

    private void initHead() {
        setHeadTitle("课程学习");
    }

    private void initFragments() {
        mFragments = new Fragment[3];
        NotePopFragment notePopFragment = new NotePopFragment();
        AskPopFragment askPopFragment = new AskPopFragment();
        CommentPopFragment commentPopFragment = new CommentPopFragment();
        // One Bundle instance is shared as the arguments of all three fragments.
        Bundle bundle = new Bundle();
        bundle.putString("cellId", cellId);
        bundle.putString("title", title);
        notePopFragment.setArguments(bundle);
        askPopFragment.setArguments(bundle);
        commentPopFragment.setArguments(bundle);
        mFragments[0] = notePopFragment;
        mFragments[1] = askPopFragment;
        mFragments[2] = commentPopFragment;

        tvTabs = new TextView[]{tvNoteTitle, tvAskTitle, tvCommentTitle};
        imgs = new ImageView[]{imgNoteTab, imgAskTab, imgCommentTab};
    }

    /**
     * 赋页面数据
     */
    private void initData(CourseStudy result) {
        if (result != null) {
            // Keeps up to five pages on each side of the current one alive, so nearby images are
            // not reloaded when swiping back and forth.
            vpContent.setOffscreenPageLimit(5);
            mAdapter = new PicAdapter(this, result.getPreviewUrl());
            vpContent.setAdapter(mAdapter);
            vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Shows a 1-based page counter, e.g. position 0 of 4 images gives "1/4". Until
                    // the first page change, the header still reads "课程学习".
                    setHeadTitle(position + 1 + "/" + mAdapter.getCount());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof CourseStudy) {
            initData((CourseStudy) obj);
        }
    }

    @Override
    public void onFailure(Object obj) {
        // The failure payload is treated as a message String; any other type would throw
        // ClassCastException at this cast.
        ToastUtil.showCenterToast(this, (String) obj);
    }

    @Override
    protected CourseStudyPresenter createPresenter() {
        return new CourseStudyPresenter(this);
    }

    private void replaceFragment(int position) {
        // Reopens the container after clearFragment hid it.
        if (flContent.getVisibility() == View.GONE) {
            flContent.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // The transaction runs on every tab click, even a repeat click on the open tab; only the
        // highlight update below is skipped then. commitAllowingStateLoss avoids an exception when
        // the activity state is already saved, at the cost of possibly losing this change on
        // restore.
        ft.replace(R.id.fl_content, mFragments[position]);
        ft.commitAllowingStateLoss();
        // Example: with prePos 0 and a click on ask (1), the note title turns col_29 with its
        // indicator hidden, the ask title turns col_3376ff with its indicator shown, and prePos
        // becomes 1.
        if (position != prePos) {
            if (prePos != -1) {
                tvTabs[prePos].setTextColor(getResources().getColor(R.color.col_29));
                imgs[prePos].setVisibility(View.INVISIBLE);
            }
            tvTabs[position].setTextColor(getResources().getColor(R.color.col_3376ff));
            imgs[position].setVisibility(View.VISIBLE);
            prePos = position;
        }
    }

    /**
     * Only hides the container and resets the highlight; the last fragment stays in fl_content and
     * shows again on the next replaceFragment.
     */
    private void clearFragment() {
        if (flContent.getVisibility() == View.VISIBLE) {
            flContent.setVisibility(View.GONE);
        }
        if (prePos != -1) {
            tvTabs[prePos].setTextColor(getResources().getColor(R.color.col_29));
            imgs[prePos].setVisibility(View.INVISIBLE);
        }
        prePos = -1;
    }

    @OnClick({R.id.cl_note, R.id.cl_ask, R.id.cl_comment})
    public void onClick(View v) {
        // Only the three tab ids are bound to this method, so position always ends up 0, 1 or 2
        // before replaceFragment indexes the arrays.
        int position = -1;
        switch (v.getId()) {
            case R.id.cl_note:
                position = 0;
                break;

            case R.id.cl_ask:
                position = 1;
                break;

            case R.id.cl_comment:
                position = 2;
                break;
        }
        replaceFragment(position);
    }

    /**
     * Receives every posted Object and acts only on the exact string "RESET_TAB_STATUS". Delivery
     * on the main thread is needed because clearFragment changes views.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        if ("RESET_TAB_STATUS".equals(event)) {
            clearFragment();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy, so no event reaches the activity while it is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
