/*
 * Plays the video of one course cell and lets the student download it or open a note, question or
 * comment panel under the player. onCreate reads the cell id, title, video length and optional
 * local file from the "extras" bundle, plays the local file at once when there is one, and then
 * asks the presenter for the cell info. onSuccess keeps that CourseStudy, which the download
 * button and the study log both depend on. It plays the server video only when no local file was
 * given, and seeks to where the last study stopped. Download progress arrives through mHandler,
 * panel closing through EventBus, and onDestroy reports the stopping point before the player is
 * released.
 */
package com.renvenia.college.main.course;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.cb.media.controller.TxVideoPlayerController;
import com.cb.media.player.NiceVideoPlayer;
import com.cb.media.player.NiceVideoPlayerManager;
import com.renvenia.college.bean.CourseStudy;
import com.renvenia.college.main.course.fragment.AskPopFragment;
import com.renvenia.college.main.course.fragment.CommentPopFragment;
import com.renvenia.college.main.course.fragment.NotePopFragment;
import com.renvenia.college.presenter.CourseStudyPresenter;
import com.renvenia.college.service.DownLoadFileService;
import com.renvenia.college.service.UploadLogService;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * 课程学习（视频）
 */
public class CourseStudyActivity extends BaseActivity<IBaseView, CourseStudyPresenter> implements IBaseView {

    /**
     * The message codes DownLoadFileService sends: progress, and done.
     */
    private static final int DOWN_PROGRESS = CommonConstant.UPDATE_DOWN_PROGRESS;
    private static final int DOWN_SUCCESS = CommonConstant.FINISH_DOWN;

    @BindView(R.id.vd_content)
    NiceVideoPlayer vdContent;
    @BindView(R.id.tv_download)
    TextView tvDownload;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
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
     * Identifies the cell to the presenter, the three panels and the download, whose file is named
     * after it.
     */
    private String cellId;
    private String title;
    /**
     * Video length in seconds, the upper bound of the reported end time (0 when unknown).
     */
    private long videoLength;
    /**
     * The downloaded file, passed only when the download of this cell has finished.
     */
    private String localUrl;

    /**
     * Stays null until onSuccess, so downloading and uploading the log do nothing before the cell
     * info has loaded.
     */
    private CourseStudy courseStudy;

    /**
     * mFragments, tvTabs and imgs share the same indices (0 note, 1 ask, 2 comment), so one
     * position picks a panel and its tab.
     */
    private Fragment[] mFragments;
    /**
     * Index of the highlighted tab, or -1 when none is highlighted: 0 note, 1 ask, 2 comment.
     */
    private int prePos = -1;
    private TextView[] tvTabs;
    private ImageView[] imgs;

    /**
     * Download messages; obj is the cell id.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The percent is not carried in the message. It is read from shared preferences under
            // "<cellId>.mp4_progress", defaulting to 0, so the key must match what
            // DownLoadFileService stores.
            String fileName = msg.obj + ".mp4";
            switch (msg.what) {
                case DOWN_PROGRESS:
                    int progress = (int) SharedPrefUtil.getInstant(getApplicationContext()).getData(fileName + "_progress", 0);
                    tvDownload.setText(String.format("下载中 %d%%", progress));
                    break;

                case DOWN_SUCCESS:
                    tvDownload.setText("已下载");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        initHead();
        initView();
        initFragments();
        // Registered here and unregistered in onDestroy, so onEvent only receives events while the
        // activity exists.
        EventBus.getDefault().register(this);
        // A downloaded video plays at once; the cell info is still needed for the study log.
        if (!CommonFunctionUtil.isEmpty(localUrl)) {
            play(localUrl);
        }
        // Requested even after a local file has started playing, because the log ids and the last
        // position come only from this answer.
        mPresenter.getCourseStudyInfo(cellId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_study;
    }

    private void getExtras() {
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            cellId = extras.getString("cellId");
            title = extras.getString("title");
            // Without extras every field keeps its default, so videoLength is 0 and uploadLog then
            // leaves the end time unclamped.
            videoLength = extras.getLong("videoLength");
            localUrl = extras.getString("localUrl");
        }
    }

    private void initHead() {
        setHeadTitle("课程学习");
    }

    private void initView() {
        TxVideoPlayerController controller = new TxVideoPlayerController(this);
        controller.setTitle(title);
        vdContent.setController(controller);
        // A video that is already downloaded gets a disabled button, so it cannot be downloaded a
        // second time.
        if (!CommonFunctionUtil.isEmpty(localUrl)) {
            tvDownload.setText("已下载");
            tvDownload.setEnabled(false);
        }
    }

    private void initFragments() {
        mFragments = new Fragment[3];
        NotePopFragment notePopFragment = new NotePopFragment();
        AskPopFragment askPopFragment = new AskPopFragment();
        CommentPopFragment commentPopFragment = new CommentPopFragment();
        // One Bundle object carries the cell id and title to all three panels.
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

    private void play(String url) {
        vdContent.setUp(url, null);
        vdContent.start();
    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof CourseStudy) {
            courseStudy = (CourseStudy) obj;
            // The local file, when present, has already been started in onCreate, so the server
            // address is only a fallback.
            if (CommonFunctionUtil.isEmpty(localUrl)) {
                play(courseStudy.getVideoUrl());
            }
            // Goes on from where the last study stopped (seconds).
            if (courseStudy.getLastTime() > 0) {
                // lastTime is in seconds and the player seeks in milliseconds; 90 becomes 90000,
                // and the multiplication is done in long.
                vdContent.seekTo(courseStudy.getLastTime() * 1000L);
            }
        }
    }

    @Override
    public void onFailure(Object obj) {
        // The presenter's failure object is shown as the toast text.
        ToastUtil.showCenterToast(this, (String) obj);
    }

    @Override
    protected CourseStudyPresenter createPresenter() {
        return new CourseStudyPresenter(this);
    }

    /**
     * Downloads the video into "education/<cellId>.mp4" for offline study.
     */
    private void downLoadVideo() {
        // Clicks are ignored until the cell info, with its video address, has loaded.
        if (courseStudy == null || CommonFunctionUtil.isEmpty(courseStudy.getVideoUrl())) {
            return;
        }
        // Disabling the button before the service starts keeps a second click from starting a
        // second download of the same cell.
        tvDownload.setEnabled(false);
        tvDownload.setText(String.format("下载中 %d%%", 0));
        Bundle bundle = new Bundle();
        bundle.putString("url", courseStudy.getVideoUrl());
        bundle.putString("id", cellId);
        DownLoadFileService.startDownService(this, mHandler, bundle, cellId);
    }

    /**
     * Sends where the video stopped (seconds, at most the video length) to the study log.
     */
    private void uploadLog() {
        if (courseStudy != null && !CommonFunctionUtil.isEmpty(courseStudy.getLogId())) {
            // The player position is in milliseconds and is truncated to whole seconds. For
            // example, 125400 ms gives 125 s, and with videoLength 120 the reported end time is
            // clamped to 120.
            long videoEndTime = vdContent.getCurrentPosition() / 1000;
            if (videoLength > 0 && videoEndTime > videoLength) {
                videoEndTime = videoLength;
            }
            Bundle bundle = new Bundle();
            bundle.putString("logId", courseStudy.getLogId());
            bundle.putString("videoEndTime", videoEndTime + "");
            bundle.putString("cellLogId", courseStudy.getCellLogId());
            UploadLogService.startUploadStudyInfoService(this, "VIDEO_LOG", bundle);
        }
    }

    private void replaceFragment(int position) {
        if (flContent.getVisibility() == View.GONE) {
            flContent.setVisibility(View.VISIBLE);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.fl_content, mFragments[position]);
        // Using commitAllowingStateLoss means a tap that arrives after the state is saved does not
        // throw; the replacement may then be lost on recreation.
        ft.commitAllowingStateLoss();
        // Tapping the open tab again only re-commits the panel. Otherwise the previous tab, if
        // any, loses its colour and indicator, and the new one gains them; for example, going from
        // 0 to 2 greys the note tab and highlights the comment tab.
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
     * Hides the panel and clears the tab highlight.
     */
    private void clearFragment() {
        if (flContent.getVisibility() == View.VISIBLE) {
            flContent.setVisibility(View.GONE);
        }
        if (prePos != -1) {
            tvTabs[prePos].setTextColor(getResources().getColor(R.color.col_29));
            imgs[prePos].setVisibility(View.INVISIBLE);
        }
        // Resetting to -1 makes the next tap highlight its tab again, even when it is the same tab
        // as before.
        prePos = -1;
    }

    @OnClick({R.id.tv_download, R.id.cl_note, R.id.cl_ask, R.id.cl_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_download:
                downLoadVideo();
                break;

            case R.id.cl_note:
                replaceFragment(0);
                break;

            case R.id.cl_ask:
                replaceFragment(1);
                break;

            case R.id.cl_comment:
                replaceFragment(2);
                break;
        }
    }

    /**
     * Any posted object arrives here; equals on the constant is null-safe and ignores everything
     * but the close signal.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object event) {
        // Posted by the pop fragments' close button.
        if ("RESET_TAB_STATUS".equals(event)) {
            clearFragment();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with onStop: the player is suspended when the screen is hidden and resumed when it
        // returns.
        NiceVideoPlayerManager.instance().resumeNiceVideoPlayer();
    }

    @Override
    protected void onStop() {
        super.onStop();
        NiceVideoPlayerManager.instance().suspendNiceVideoPlayer();
    }

    @Override
    public void onBackPressed() {
        // When the player manager consumes the back press, the activity stays open.
        if (NiceVideoPlayerManager.instance().onBackPressd()) return;
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The position is read before the player is released.
        uploadLog();
        // The player is released only after uploadLog has read its position.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
