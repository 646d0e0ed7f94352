/*
 * Lists the exam rooms of the current batch for a teacher, with keyword search, pull-to-refresh,
 * an exit button in the header and a photo upload for an exam site. Results from
 * getTeacherExamInfos and from uploadExamSiteImage both come back through onSuccess and onFailure;
 * they are told apart by type and, for uploads, by the UPLOAD_IMAGE code. Taking a site photo
 * starts in the adapter callback, goes through a permission request (code 4352) if needed, then to
 * the camera (code 4096), and ends in onActivityResult, which compresses and uploads face.jpg.
 * tempRoomId carries the room across these steps and is saved in the instance state.
 */
package com.renvenia.college.main.teacher.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.account.LoginActivity;
import com.renvenia.college.bean.TeacherExamInfo;
import com.renvenia.college.bean.TeacherExamItem;
import com.renvenia.college.main.adapter.TeacherMainAdapter;
import com.renvenia.college.main.teacher.StudentSignInfoActivity;
import com.renvenia.college.presenter.TeacherMainPresenter;
import com.renvenia.college.util.FileProviderUtils;
import com.brivatix.chaoaicai.common.base.BaseAdapter;
import com.brivatix.chaoaicai.common.base.BaseFragment;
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

import java.io.File;
import java.util.List;

public class TeacherExamListFragment extends BaseFragment<IBaseView, TeacherMainPresenter>
        implements IBaseView, RefreshRecyclerView.LoadingListener {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_del)
    ImageView imgDel;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.tv_searchTip)
    TextView tvSearchTip;
    @BindView(R.id.rst_content)
    RefreshRecyclerView rstContent;

    private TeacherMainAdapter mAdapter;
    /**
     * Updated on every edit of the search box, so a refresh or search sends whatever is currently
     * typed. It stays null until the first edit.
     */
    private String searchText;
    /**
     * Created when the camera is launched and reused in onActivityResult to find face.jpg. It is
     * null after the fragment is recreated.
     */
    private FileUtil fileUtil;
    /**
     * The room whose site photo is being taken. It is set before either the camera or the
     * permission request starts, and it is read when the compressed file is uploaded.
     */
    private String tempRoomId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_teacher_exam_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 拍照期间被系统重建时，恢复正在拍照的考场
        if (savedInstanceState != null) {
            tempRoomId = savedInstanceState.getString("tempRoomId");
        }
        setHeadLeftVisible(false);
        // The exit button closes every activity tracked by ActivityTaskManager and then opens
        // LoginActivity.
        setHeadRight(R.mipmap.ic_exit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityTaskManager.closeAllActivity(mContext);
                ActivityTaskManager.goToActivity(mContext, LoginActivity.class);
            }
        });
        initView();
        // The VM policy is replaced here, before any camera intent can be sent from this fragment.
        initSysPhoto();
        // The first load sends searchText, which is null unless the search box has already
        // changed.
        mPresenter.getTeacherExamInfos(searchText);
    }

    private void initView() {

        rstContent.setLayoutManager(new LinearLayoutManager(mContext));
        rstContent.setLoadingListener(this);
        mAdapter = new TeacherMainAdapter();
        // The adapter starts in its progress state. onSuccess, and the non-upload branch of
        // onFailure, switch it off.
        mAdapter.setProgress(true);
        rstContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseAdapter.onItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder, Object data) {
                TeacherExamItem info = (TeacherExamItem) data;
                if (info != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("courseName", info.getCourseName());
                    bundle.putString("startTime", info.getBeginTime());
                    bundle.putString("endTime", info.getEndTime());
                    bundle.putString("examRoomId", info.getId());
                    // StudentSignInfoActivity receives the course name, start and end times, and
                    // the room id under the key examRoomId.
                    ActivityTaskManager.goToActivity(mContext, StudentSignInfoActivity.class, bundle);
                }
            }
        });

        mAdapter.setOnTakeExamSitePhotoListener(new TeacherMainAdapter.OnTakeExamSitePhotoListener() {
            @Override
            public void onTakeExamSitePhoto(String roomId) {
                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int canReadPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE);
                int takePhotoPermission = ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA);
                // The camera opens directly only if all three permissions are already granted. If
                // any one is missing, all three are requested together.
                if (hasWriteStoragePermission == PackageManager.PERMISSION_GRANTED
                        && canReadPermission == PackageManager.PERMISSION_GRANTED
                        && takePhotoPermission == PackageManager.PERMISSION_GRANTED) {
                    tempRoomId = roomId;
                    Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    fileUtil = new FileUtil(mContext);
                    //这行代码的作用，目的是为了创建前清空文件夹的里的数据
                    fileUtil.clearDir("face_reg");
                    File photoFile = fileUtil.createNewFile("face_reg", "face.jpg");
                    //给Intent加上类别
                    intent_camera.addCategory(Intent.CATEGORY_DEFAULT);
                    //指定拍照结果的输出文件
                    intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.uriFromFile(mContext, photoFile));
                    // Request code 4096 is matched in onActivityResult. The photo is written to
                    // the file given in EXTRA_OUTPUT, not returned in the result Intent.
                    startActivityForResult(intent_camera,
                            4096);
                } else {
                    // Stored now so that the camera launch in onRequestPermissionsResult uploads
                    // for this room.
                    tempRoomId = roomId;
                    // 最后一个参数随意是int类型，输出为了知道是哪个申请请求返回的结果
                    requestPermissions(new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, 4352);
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
                // No search runs here; the text reaches the presenter only through tv_search, a
                // refresh or a clear.
                searchText = s.toString();
            }
        });
    }

    /**
     * 设置空的 VmPolicy，允许 intent 中传递 file:// URI，以便拍照
     */
    private void initSysPhoto() {
        // The policy is built from a fresh builder with no detections enabled, and setVmPolicy
        // applies it to the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    private void loadData(TeacherExamInfo info) {
        // A null info leaves both the list and the header title unchanged.
        if (info != null) {
            // The header title comes from the batch name even when the batch has no rooms.
            setHeadTitle(info.getBatchName());
            List<TeacherExamItem> list = info.getData();
            if (list != null && list.size() != 0) {
                mAdapter.setmDatas(list);
                // All rooms arrive in one response, so load-more is turned off once a non-empty
                // list is shown.
                rstContent.setNoMore(true);
            } else {
                // A null or empty list removes rows left from a previous search before the empty
                // message is shown.
                mAdapter.setmDatas(null);
                mAdapter.setEmpty(-1, "暂无相关数据", "");
            }
        }
    }

    @Override
    public void onSuccess(Object data) {
        // Both kinds of result end the progress state and the refresh spinner, including upload
        // results.
        mAdapter.setProgress(false);
        rstContent.refreshComplete();
        if (data instanceof TeacherExamInfo) {
            loadData((TeacherExamInfo) data);
        } else if (data instanceof BaseObjectUtil) {
            final BaseObjectUtil baseObjectUtil = (BaseObjectUtil) data;
            // BaseObjectUtil results with any other code are ignored.
            if ("UPLOAD_IMAGE".equals(baseObjectUtil.getCode())) {
                ProgressDialogUtil.dismissDialog();
                // The upload message is shown, and then the list is reloaded with the current
                // search text.
                ToastUtil.showBottomToast(mContext, baseObjectUtil.getObject().toString());
                mPresenter.getTeacherExamInfos(searchText);
            }
        }
    }

    @Override
    public void onFailure(Object data) {
        // An upload failure only closes the dialog and shows a toast; it leaves the list's spinner
        // and progress state as they are.
        if (data instanceof BaseObjectUtil) {
            BaseObjectUtil baseObjectUtil = (BaseObjectUtil) data;
            if ("UPLOAD_IMAGE".equals(baseObjectUtil.getCode())) {
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showBottomToast(mContext, baseObjectUtil.getObject().toString());
            }
        } else {
            mAdapter.setProgress(false);
            // Non-upload failure data must be a String message.
            ToastUtil.showBottomToast(mContext, (String) data);
            rstContent.refreshComplete();
        }
    }

    @Override
    public void onRefresh() {
        mPresenter.getTeacherExamInfos(searchText);
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    protected TeacherMainPresenter createPresenter() {
        return new TeacherMainPresenter(mContext);
    }

    @OnClick({R.id.tv_search, R.id.img_del,R.id.tv_searchTip})
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_del:
                // Clearing hides the keyboard and resets the search to an empty string. It then
                // reloads the list without a filter and collapses the search bar back to the
                // tv_searchTip placeholder.
                hideKeyBoard(false);
                searchText = "";
                etSearch.setText("");
                mPresenter.getTeacherExamInfos(searchText);
                etSearch.setVisibility(View.GONE);
                //取消焦点
                etSearch.setFocusable(false);
                etSearch.setFocusableInTouchMode(false);
                tvSearchTip.setVisibility(View.VISIBLE);
                imgDel.setVisibility(View.GONE);
                tvSearch.setVisibility(View.GONE);
                break;

            case R.id.tv_search:
                // Empty input is rejected with a toast instead of a reload; clearing the filter is
                // done through img_del.
                if (!CommonFunctionUtil.isEmpty(searchText)) {
                    hideKeyBoard(false);
                    mPresenter.getTeacherExamInfos(searchText);
                } else {
                    ToastUtil.showCenterToast(mContext, "请输入搜索关键字");
                }
                break;

            case R.id.tv_searchTip:
                // Opening the search bar gives the box focus before the keyboard is toggled, so
                // the typed text goes into etSearch.
                tvSearchTip.setVisibility(View.GONE);
                etSearch.setVisibility(View.VISIBLE);
                //获取焦点
                etSearch.setFocusable(true);
                etSearch.setFocusableInTouchMode(true);
                etSearch.requestFocus();
                hideKeyBoard(true);
                imgDel.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 切换软键盘：isOpen 为 true 时弹出，否则隐藏
     */
    private void hideKeyBoard(boolean isOpen) {
        InputMethodManager inputManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (isOpen){
            // toggleSoftInput switches the keyboard's current state, so it opens the keyboard only
            // when it is hidden.
            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }else {
            // Hides the keyboard using the decor view's window token, so it works whichever view
            // holds focus.
            inputManager.hideSoftInputFromWindow(mContext.getWindow().getDecorView().getWindowToken(), 0);
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the camera permission request (code 4352) is handled here.
        if (requestCode == 4352) {
            // Every permission of the request must have been granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted){
                // Same camera launch as in the adapter callback; tempRoomId was stored before the
                // permission request.
                Intent intent_camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                fileUtil = new FileUtil(mContext);
                //这行代码的作用，目的是为了创建前清空文件夹的里的数据
                fileUtil.clearDir("face_reg");
                File photoFile = fileUtil.createNewFile("face_reg", "face.jpg");
                //给Intent加上类别
                intent_camera.addCategory(Intent.CATEGORY_DEFAULT);
                //指定拍照结果的输出文件
                intent_camera.putExtra(MediaStore.EXTRA_OUTPUT, FileProviderUtils.uriFromFile(mContext, photoFile));
                startActivityForResult(intent_camera,
                        4096);
            }else {
                // If any permission is denied, tempRoomId stays set but no photo is taken.
                ToastUtil.showBottomToast(mContext,"需要先进行授权，才能使用");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so that onViewCreated can restore the room if the fragment is recreated while the
        // camera is open.
        outState.putString("tempRoomId", tempRoomId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Compresses face.jpg into face_reg_1 and uploads the result for tempRoomId. fileUtil was
        // set when the camera was launched, or is made here after a recreation. The upload's
        // onSuccess or onFailure closes the progress dialog, or a failed compression does.
        if (resultCode == mContext.RESULT_OK && requestCode == 4096) {
            if (fileUtil == null) {
                fileUtil = new FileUtil(mContext);
            }
            // Only a RESULT_OK for code 4096 gets here. A cancelled camera shows no dialog and
            // uploads nothing.
            ProgressDialogUtil.showDialog(mContext);
            Luban.with(mContext)
                    .load(fileUtil.getFilePath("face_reg", "face.jpg"))
                    .setTargetDir(fileUtil.getDirPath("face_reg_1"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The uploaded file is the compressed one in face_reg_1, not face.jpg
                            // itself, and it is sent with the room id.
                            mPresenter.uploadExamSiteImage(tempRoomId, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Closing the dialog here matters, because without an upload there is
                            // no onSuccess or onFailure to close it.
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showBottomToast(mContext, "图片压缩失败，请重新拍照");
                        }
                    }).launch();
        }
    }
}
