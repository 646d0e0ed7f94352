/*
 * Shows the sign-in list for one exam room and lets a teacher filter it by keyword, change a
 * student's pass status, or check a student's face from a photo. onCreate reads the room and
 * course from the intent bundle, wires the adapter callbacks and asks StudentSignInfoPresenter for
 * the list. Every answer comes back through onSuccess or onFailure, which tell list data, status
 * changes and face-check results apart by their runtime type. Face checking runs in stages: camera
 * capture (after a permission request if needed), compression in onActivityResult, then upload
 * through FaceRecognitionPresenter, whose result reloads the list. currentId and currentPos carry
 * the student being handled across these asynchronous steps.
 */
package com.renvenia.college.main.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.ExamStudentInfo;
import com.renvenia.college.bean.ValidResult;
import com.renvenia.college.main.adapter.StudentSignInfoAdapter;
import com.renvenia.college.presenter.FaceRecognitionPresenter;
import com.renvenia.college.presenter.StudentSignInfoPresenter;
import com.renvenia.college.util.FileProviderUtils;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.compress.Luban;
import com.brivatix.chaoaicai.view.compress.OnCompressListener;
import com.brivatix.chaoaicai.view.pulltorefresh.recyclerview.RefreshRecyclerView;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.List;

/**
 * 考生签到信息列表
 */
public class StudentSignInfoActivity extends BaseActivity<IBaseView, StudentSignInfoPresenter> implements IBaseView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.tv_coureName)
    TextView tvCourseName;
    @BindView(R.id.tv_startTime)
    TextView tvStartTime;
    @BindView(R.id.tv_endTime)
    TextView tvEndTime;
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;
    @BindView(R.id.tv_searchTip)
    TextView tvSearchTip;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_del)
    ImageView imgDel;

    /**
     * Created in initView; status results update one of its rows by currentPos rather than
     * reloading the list.
     */
    private StudentSignInfoAdapter mAdapter;
    private String courseName;
    private String startTime;
    private String endTime;
    private String examRoomId;
    /**
     * Set from the search box on every edit and sent with each list request, so pull refreshes and
     * reloads keep the current filter; it stays null until the box is first edited.
     */
    private String searchText;
    /**
     * Second presenter, used only for the face photo upload; it is attached to this activity as
     * its view, so its results also arrive in onSuccess and onFailure.
     */
    private FaceRecognitionPresenter mFaceRegPresenter;
    /**
     * A new instance is made each time a capture starts; it is null again after the activity is
     * rebuilt, which onActivityResult handles.
     */
    private FileUtil fileUtil;
    private String currentId;//当前操作的学生画像id
    /**
     * Set when a status change starts and read when its answer arrives; only the most recent tap
     * is kept.
     */
    private int currentPos;//当前操作的对象所在的position

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_sign_info;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 拍照期间被系统重建时，恢复正在校验的学生
        if (savedInstanceState != null) {
            currentId = savedInstanceState.getString("currentId");
        }
        // getExtras must run before initView, which copies the course name and times into the
        // header views, and before the first list request, which needs examRoomId.
        initHead();
        getExtras();
        initView();
        initSysPhoto();
        // Registered here and unregistered in onDestroy; onEvent reloads the list when the refresh
        // event is posted.
        EventBus.getDefault().register(this);
        // First load; searchText is still null at this point.
        mPresenter.getStudentSignInfos(examRoomId, searchText);
    }

    /**
     * 管理拍照动作的文件路径
     */
    private void initSysPhoto() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * 获取intent
     */
    private void getExtras() {
        // All four values come from a bundle under the "extras" key; if it is missing they stay
        // null and the header views show no text.
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseName = bundle.getString("courseName");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            examRoomId = bundle.getString("examRoomId");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        rstContent.setLayoutManager(new LinearLayoutManager(this));
        rstContent.setLoadingListener(this);
        mAdapter = new StudentSignInfoAdapter();
        rstContent.setAdapter(mAdapter);
        tvCourseName.setText(courseName);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
        mAdapter.setOnStatusChangeListener(new StudentSignInfoAdapter.OnStatusChangeListener() {
            @Override
            public void onStatusChange(String id, String isPass, int pos) {
                // The row position is saved so the status result can update that row; the progress
                // dialog is dismissed on both the success and failure paths for
                // CHANGE_STUDENT_EXAM_STATUS.
                currentPos = pos;
                ProgressDialogUtil.showDialog(StudentSignInfoActivity.this);
                mPresenter.changeStudengExamStatus(id, isPass);
            }
        });
        mAdapter.setOnValidClickListener(new StudentSignInfoAdapter.OnValidClickListener() {
            @Override
            public void onValidClick(String id) {
                /*获取拍照权限*/
                int writeStoragePermission = ContextCompat.checkSelfPermission(StudentSignInfoActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int readStoragePermission = ContextCompat.checkSelfPermission(StudentSignInfoActivity.this,
                        Manifest.permission.READ_EXTERNAL_STORAGE);
                int cameraPermission = ContextCompat.checkSelfPermission(StudentSignInfoActivity.this,
                        Manifest.permission.CAMERA);
                // The camera opens directly only when all three permissions are held; otherwise
                // all three are requested together with code 0x1100 and onRequestPermissionsResult
                // starts the same capture.
                if (writeStoragePermission == PackageManager.PERMISSION_GRANTED && readStoragePermission == PackageManager.PERMISSION_GRANTED
                        && cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    // Saved before launching so the upload after capture knows which student the
                    // photo belongs to; onSaveInstanceState keeps it if the activity is rebuilt
                    // while the camera is open.
                    currentId = id;
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // 指定开启系统相机的Action
                    fileUtil = new FileUtil(StudentSignInfoActivity.this);
                    // Emptying the folder first leaves only the file about to be written, which
                    // onActivityResult reads back by the same folder and file name.
                    fileUtil.clearDir("face_reg");//先清空
                    File file = fileUtil.createNewFile("face_reg", "face.jpg");
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // 把文件地址转换成Uri格式
                    Uri uri = FileProviderUtils.uriFromFile(StudentSignInfoActivity.this, file);
                    // 设置系统相机拍摄照片完成后图片文件的存放地址
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // 0x1000 is the request code onActivityResult checks before compressing the
                    // photo.
                    startActivityForResult(intent, 0x1000);
                } else {
                    // 授权后拍照仍需要知道当前学生
                    currentId = id;
                    ActivityCompat.requestPermissions(StudentSignInfoActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, 0x1100);
                }
            }
        });
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object dates) {
                // Opens the detail screen for the tapped student, passing the course header values
                // along with the student's id; a null item opens nothing.
                ExamStudentInfo info = (ExamStudentInfo) dates;
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseName", courseName);
                    bundle.putString("startTime", startTime);
                    bundle.putString("endTime", endTime);
                    bundle.putString("id", info.getId());
                    ActivityTaskManager.goToActivity(StudentSignInfoActivity.this, StudentSignDetailActivity.class, bundle);
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing only updates searchText; a request is sent from the search button, the
                // delete button, a pull refresh, a face-check result or a refresh event.
                searchText = s.toString();
            }
        });
    }

    /**
     * 初始化头部
     */
    private void initHead() {
        setHeadTitle("考生签到信息");

    }

    @Override
    protected StudentSignInfoPresenter createPresenter() {
        // The face presenter is built here next to the main one and attached to this activity, so
        // both presenters report to the same view callbacks.
        mFaceRegPresenter = new FaceRecognitionPresenter(this);
        mFaceRegPresenter.attachView(this);
        return new StudentSignInfoPresenter(this);
    }

    @Override
    public void onSuccess(Object dates) {
        rstContent.refreshComplete();
        // A non-empty list replaces the rows and turns load-more off, as onLoadMore does nothing;
        // an empty list clears the rows and shows the empty-state text.
        if (dates instanceof List) {
            List<ExamStudentInfo> infos = (List<ExamStudentInfo>) dates;
            if (infos.size() != 0) {
                mAdapter.setmDatas(infos);
                rstContent.setNoMore(true);
            } else {
                mAdapter.setmDatas(null);
                mAdapter.setEmpty(-1, "暂无相关信息", "");
            }
        } else if (dates instanceof BaseObjectUtil) {
            BaseObjectUtil objectUtil = (BaseObjectUtil) dates;
            if ("CHANGE_STUDENT_EXAM_STATUS".equals(objectUtil.getCode())) {
                ProgressDialogUtil.dismissDialog();
                // The new status comes back as a numeric string in getObject; for example "1" sets
                // the row at currentPos to status 1, and a non-numeric value throws
                // NumberFormatException here.
                mAdapter.updateItem(currentPos, Integer.parseInt(objectUtil.getObject()));
                ToastUtil.showBottomToast(this, "操作成功！");
            }
        } else if (dates instanceof ValidResult) {
            ProgressDialogUtil.dismissDialog();
            ValidResult result = (ValidResult) dates;
            /*faceVerifyStatus   2 不通过，其余视为通过*/
            if (2 == result.getFaceVerifyStatus()) {
                ToastUtil.showCenterToast(this, String.format("面部识别相似度%s,识别未通过！", result.getConfidence()));
            } else {
                ToastUtil.showCenterToast(this, String.format("面部识别相似度%s,识别通过！", result.getConfidence()));
            }
            // The list is reloaded after either outcome, keeping the current search text.
            mPresenter.getStudentSignInfos(examRoomId, searchText);
        }
    }

    @Override
    public void onFailure(Object error) {
        // Status failures reset the row at currentPos and upload failures only close the dialog;
        // any other error is treated as a failed list load, ending the refresh indicator and
        // showing the error as text.
        if (error instanceof BaseObjectUtil) {
            BaseObjectUtil objectUtil = (BaseObjectUtil) error;
            if ("CHANGE_STUDENT_EXAM_STATUS".equals(objectUtil.getCode())) {
                ProgressDialogUtil.dismissDialog();
                mAdapter.updateItem(currentPos);
                ToastUtil.showBottomToast(this, objectUtil.getObject());
            } else if ("UPLOAD_IMAGE".equals(objectUtil.getCode())) {
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showBottomToast(this, objectUtil.getObject());
            }
        } else {
            rstContent.refreshComplete();
            ToastUtil.showBottomToast(this, (String) error);
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getStudentSignInfos(examRoomId, searchText);
    }

    @Override
    public void onLoadMore() {

    }

    @OnClick({R.id.tv_searchTip, R.id.tv_search, R.id.img_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_searchTip:
                // Swaps the tip for the edit box and buttons; hideKeyBoard(true) toggles the soft
                // keyboard, which brings it up for the newly focused box.
                tvSearchTip.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                hideKeyBoard(true);
                imgDel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_search:
                // An empty keyword is refused with a toast, so a filter can only be cleared
                // through img_del.
                if (!CommonFunctionUtil.isEmpty(searchText)) {
                    hideKeyBoard(false);
                    mPresenter.getStudentSignInfos(examRoomId, searchText);
                } else {
                    ToastUtil.showCenterToast(this, "请输入搜索关键字");
                }
                break;
            case R.id.img_del:
                hideKeyBoard(false);
                // searchText is reset before the reload so the request carries an empty keyword;
                // setText("") also runs afterTextChanged, which sets it to "" again.
                searchText = "";
                etSearch.setText("");
                mPresenter.getStudentSignInfos(examRoomId, searchText);
                etSearch.setVisibility(View.GONE);
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                tvSearchTip.setVisibility(View.VISIBLE);
                imgDel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * With true the input method state is toggled using HIDE_NOT_ALWAYS; with false the keyboard
     * is hidden for the window of the decor view.
     */
    private void hideKeyBoard(boolean flag) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (flag) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            inputMethodManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera request code is handled; other request codes are ignored.
        if (requestCode == 0x1100) {
            // Every permission of the request must have been granted.
            boolean granted = grantResults.length > 0;
            // An empty result array, which Android returns when the request is cancelled, leaves
            // granted false and counts as denied.
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // Same capture launch as in onValidClick; currentId was already saved before the
                // permission request.
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // 指定开启系统相机的Action
                fileUtil = new FileUtil(this);
                fileUtil.clearDir("face_reg");//先清空
                File file = fileUtil.createNewFile("face_reg", "face.jpg");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // 把文件地址转换成Uri格式
                Uri uri = FileProviderUtils.uriFromFile(this, file);
                // 设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, 0x1000);
            } else {
                ToastUtil.showBottomToast(this, "需要先进行授权，才能使用");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only currentId is saved; fileUtil is not, which is why onActivityResult rebuilds it.
        outState.putString("currentId", currentId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled capture or another request code does nothing, and no dialog is shown.
        if (resultCode == RESULT_OK && requestCode == 0x1000) {
            // 重建后fileUtil为空
            if (fileUtil == null) {
                fileUtil = new FileUtil(this);
            }
            ProgressDialogUtil.showDialog(this);
            // Compresses face.jpg from face_reg into face_reg_1 before upload; the dialog shown
            // here is closed on compression error or later by the upload's ValidResult or
            // UPLOAD_IMAGE failure.
            Luban.with(this)
                    .load(fileUtil.getFilePath("face_reg", "face.jpg"))
                    .setTargetDir(fileUtil.getDirPath("face_reg_1"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            // Uploads under the saved currentId; the verdict arrives as a
                            // ValidResult in onSuccess.
                            mFaceRegPresenter.uploadFaceImage(currentId, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showBottomToast(StudentSignInfoActivity.this, "图片压缩失败，请重新拍照");
                        }
                    }).launch();
        }
    }

    /**
     * 刷新考生签到信息
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(Object o) {
        // Matched by string equality, so any other posted object is ignored.
        if ("REFRESH_STUDENT_SIGN_INFO".equals(o)) {
            mPresenter.getStudentSignInfos(examRoomId, searchText);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so that a refresh event no longer reaches this
        // activity during teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
