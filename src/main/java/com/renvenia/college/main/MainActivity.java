/*
 * Hosts the student home screen: three tab fragments switched by a radio group, and a header whose
 * scan and message buttons appear only on the first tab. It also runs the flows started from a QR
 * scan, whose content is parsed as JSON. The Type field picks one of three flows: a face photo
 * that is compressed and uploaded with the scanned Id, a confirmed device login, or a web page
 * opened from its Url. Three presenters share this activity as their view, so app update info,
 * upload results and login answers all return through onSuccess and onFailure, which branch on the
 * result's type.
 */
package com.renvenia.college.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.common.zxing.libs.android.CaptureActivity;
import com.renvenia.college.bean.ValidResult;
import com.renvenia.college.main.facerecognition.FaceRecognitionTipActivity;
import com.renvenia.college.main.fragment.ExamInfoFragment;
import com.renvenia.college.main.fragment.MainFragment;
import com.renvenia.college.main.fragment.MyFragment;
import com.renvenia.college.main.sysnotice.NoticeActivity;
import com.renvenia.college.presenter.FaceRecognitionPresenter;
import com.renvenia.college.presenter.LoginPresenter;
import com.renvenia.college.presenter.MainPresenter;
import com.renvenia.college.webview.WebViewActivity;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UpdateAppInfo;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.brivatix.chaoaicai.updateapp.activity.UpdateTipActivity;
import com.brivatix.chaoaicai.view.compress.Luban;
import com.brivatix.chaoaicai.view.compress.OnCompressListener;
import com.obvalin.hexue.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<IBaseView, MainPresenter> implements IBaseView {

    /**
     * Holds the three tab buttons; initView maps the checked id to pos.
     */
    @BindView(R.id.rg_tabs)
    RadioGroup rgTabs;
    /**
     * Fragments by tab position 0 to 2. Each is added to the container with its position as its
     * tag, which initFragment uses to find it again after recreation.
     */
    private List<Fragment> mFragments;
    /**
     * Current tab index, used by changeTitle to pick the title and icons and by changeTabByPos to
     * pick the fragment.
     */
    int pos = 0;
    /**
     * Read in changeTitle to choose the message icon, so a change appears only the next time the
     * title is rebuilt.
     */
    public boolean hasUnReadMsg;
    //人脸识别处理类
    private FaceRecognitionPresenter mFaceRegPresenter;
    //设备登录扫一扫处理类
    private LoginPresenter loginPresenter;
    /**
     * Needed by the photo result branch to build the compression paths. It is created just before
     * the camera starts or, after recreation, in onCreate.
     */
    private FileUtil fileUtil;
    //扫码得到的Id
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //相机返回前页面可能已被重建，恢复扫码得到的Id
        if (savedInstanceState != null) {
            id = savedInstanceState.getString("id");
            // A recreated activity lacks the fileUtil made in the scan branch, yet the camera
            // result still needs one to locate face.jpg.
            fileUtil = new FileUtil(this);
        }
        // Fragments must exist before initView, whose first changeTabByPos reads mFragments.
        initFragment();
        initView();
        initSysPhoto();
        // Asks for app version info; an UpdateAppInfo answer reaches onSuccess and may open the
        // update screen.
        mPresenter.getAppInfo();
    }

    private void initSysPhoto() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= 18) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Rebuilt on every tab change; on tabs 1 and 2 both icons are passed as -1.
     */
    private void initHeader(String title, int leftIcon, int rightIcon) {
        setHeadTitle(title);
        setHeadLeft(leftIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Position 0 holds a MainFragment, either new or restored under tag "0". Until
                // that fragment's page info has loaded, the scan button does nothing.
                MainFragment mainFragment = (MainFragment) mFragments.get(0);
                if (mainFragment.mainPageInfo != null) {
                    //调用人脸识别扫一扫
                    if (!mainFragment.mainPageInfo.isShowFaceVerify()) {
                        //无人脸识别Tip页面
                        ActivityTaskManager.goToActivity(MainActivity.this, FaceRecognitionTipActivity.class);
                    } else {
                        //存储权限
                        if (ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                            //有权限，直接进行操作
                            Intent intent = new Intent(MainActivity.this, CaptureActivity.class);
                            // The scanner's answer arrives in onActivityResult under
                            // REQUEST_CODE_SCAN.
                            startActivityForResult(intent, REQUEST_CODE_SCAN);
                        } else {
                            //没有权限，去申请
                            ActivityCompat.requestPermissions(MainActivity.this, new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA}, 4352);
                        }
                    }
                }

            }
        });
        setHeadRight(rightIcon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转系统通知
                ActivityTaskManager.goToActivity(MainActivity.this, NoticeActivity.class);
            }
        });
    }

    private void initFragment() {
        mFragments = new ArrayList<Fragment>();
        mFragments.add(new MainFragment());//主界面Fragment
        mFragments.add(new ExamInfoFragment());
        mFragments.add(new MyFragment());
        // 重建时沿用FragmentManager恢复的页面，不再叠加新的
        for (int i = 0; i < mFragments.size(); i++) {
            // The tag is the position as text, the same tag changeTabByPos uses when adding.
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments.set(i, restored);
            }
        }
    }

    private void initView() {
        // Any checked id other than the course and exam-info buttons selects position 2.
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                if (checkedId == R.id.rb_course) {
                    pos = 0;
                } else if (checkedId == R.id.rb_examInfo) {
                    pos = 1;
                } else {
                    pos = 2;
                }
                changeTitle();
                changeTabByPos();
            }
        });
        // Shows the tab at the current pos, 0 on a fresh start, without waiting for a radio
        // change.
        changeTabByPos();
        changeTitle();
    }

    private void changeTitle() {
        // The titles array is indexed by pos, so it needs at least three entries.
        String[] titles = getResources().getStringArray(R.array.titles);
        String title = titles[pos];
        int leftIcon = -1, rightIcon = -1;
        if (pos == 0) {
            // Only the first tab gets the scan and message icons, and the message icon reflects
            // hasUnReadMsg at the moment this runs.
            leftIcon = R.mipmap.ic_scan;
            rightIcon = hasUnReadMsg ? R.mipmap.ic_msg_unread : R.mipmap.ic_msg;
        }
        initHeader(title, leftIcon, rightIcon);

    }

    private void changeTabByPos() {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // Hides whatever is visible, so only the selected fragment remains shown.
        hideAllFragments(fragmentTransaction);
        Fragment fragment = mFragments.get(pos);
        if (fragment != null) {
            if (!fragment.isAdded()) {
                // A fragment is added once, tagged with its position; later switches only show or
                // hide it.
                fragmentTransaction.add(R.id.fl_content, fragment, String.valueOf(pos));
            }
            fragmentTransaction.show(fragment);
            // commitAllowingStateLoss avoids an exception if the tab changes after state was
            // saved, though such a change may not be restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private void hideAllFragments(FragmentTransaction transaction) {
        for (Fragment fragment : mFragments) {
            // Fragments that are already hidden or not yet added are skipped.
            if (fragment != null && fragment.isVisible()) {
                transaction.hide(fragment);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the scanned Id across recreation; onCreate reads it back.
        outState.putString("id", id);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is handed to ActivityTaskManager.doubleClickExitApp, whose return value
        // tells Android whether the key was consumed.
        return ActivityTaskManager.doubleClickExitApp(this, keyCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * onActivityResult uses these request codes to tell a scanner result from a camera result; the
     * permission request uses its own code, 4352.
     */
    private static final int REQUEST_CODE_SCAN = 0x1001;
    // 拍照返回
    private static final int REQUEST_IMAGE_CAPTURE = 0x1000;


    @Override
    protected MainPresenter createPresenter() {
        // The face and login presenters are attached to this same view, so their results also
        // arrive in onSuccess and onFailure. Only MainPresenter becomes mPresenter.
        mFaceRegPresenter = new FaceRecognitionPresenter(this);
        mFaceRegPresenter.attachView(this);
        loginPresenter = new LoginPresenter(this);
        loginPresenter.attachView(this);
        return new MainPresenter(this);
    }

    @Override
    public void onSuccess(Object result) {
        // Results are told apart by type: update info, face check result, or plain message text.
        // Anything else is ignored.
        if (result instanceof UpdateAppInfo) {
            UpdateAppInfo updateAppInfo = (UpdateAppInfo) result;
            // Only an update flagged by isUpdate opens UpdateTipActivity, with the info passed
            // under the key updateAppInfo.
            if (updateAppInfo.isUpdate()) {

                Bundle bundle = new Bundle();
                bundle.putSerializable("updateAppInfo", updateAppInfo);
                ActivityTaskManager.goToActivity(this, UpdateTipActivity.class, bundle);
            }
        } else if (result instanceof ValidResult) {
            // Closes the progress dialog opened when the captured photo went to compression.
            ProgressDialogUtil.dismissDialog();
            ValidResult validResult = (ValidResult) result;
            if (validResult != null) {
                // Status 1 shows success and status 2 failure; any other status closes the dialog
                // without a message.
                if (validResult.getFaceVerifyStatus() == 1) {//人脸识别是否成功
                    ToastUtil.showCenterToast(MainActivity.this, "验证通过！");
                } else if (validResult.getFaceVerifyStatus() == 2) {
                    ToastUtil.showCenterToast(MainActivity.this, "验证失败！");
                }
            }
        } else if (result instanceof String) {
            ToastUtil.showCenterToast(this, (String) result);
        }
    }

    @Override
    public void onFailure(Object result) {
        // The dialog is dismissed first for every failure, including a failed compression, so an
        // error does not leave it on screen.
        ProgressDialogUtil.dismissDialog();
        if (result instanceof String) {
            ToastUtil.showCenterToast(this, (String) result);
        } else if (result instanceof BaseObjectUtil) {
            BaseObjectUtil util = (BaseObjectUtil) result;
            ToastUtil.showCenterToast(this, util.getObject());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 4352) {
            // An empty array, as for an interrupted request, counts as denied; otherwise every
            // entry must be granted. For example, granted, denied, granted yields false and shows
            // the toast.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                //授权成功
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            } else {
                ToastUtil.showBottomToast(this, "需要先进行授权，才能使用");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled scan or photo returns here without any action.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            // The dialog stays up until onSuccess gets a ValidResult or onFailure runs.
            ProgressDialogUtil.showDialog(this);
            // Compresses the photo the camera wrote to face_reg/face.jpg into the same directory,
            // then uploads the compressed file.
            Luban.with(this)
                .load(fileUtil.getFilePath("face_reg", "face.jpg"))
                .setTargetDir(fileUtil.getDirPath("face_reg"))
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    // Uploads through MainPresenter, not the face presenter, using the Id field
                    // that was saved from the scan and restored if the activity was recreated.
                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后调用，返回压缩后的图片文件
                        mPresenter.uploadImage(id, file.getAbsolutePath());

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Goes through onFailure so the progress dialog closes along with the
                        // toast.
                        onFailure("图片压缩失败，请重新拍照");
                    }
                }).launch();

        } else if (requestCode == REQUEST_CODE_SCAN) {
            if (data == null)
                return;
            // The scanner returns its text under codedContent; empty content is ignored.
            String codedContent = data.getStringExtra("codedContent");
            if (!CommonFunctionUtil.isEmpty(codedContent)) {
                // Invalid JSON makes parseObject throw; the catch below only prints it, so a bad
                // code shows nothing to the user.
                try {
                    //解析扫码内容
                    String type = CommonFunctionUtil.getValueFromJson(JSON.parseObject(codedContent), "Type");
                    // Id is stored in the field before the type is checked, because the camera
                    // result and the login dialog read it later.
                    id = CommonFunctionUtil.getValueFromJson(JSON.parseObject(codedContent), "Id");

                    // Type is compared as text: 1 starts the face photo, 2 a device login, and 3
                    // opens a URL; other values do nothing.
                    if ("1".equals(type)) {//人脸识别校验
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        fileUtil = new FileUtil(this);
                        // Emptying the folder first means the compression step reads only the
                        // photo taken now.
                        fileUtil.clearDir("face_reg");//清空人脸识别照片
                        File file = fileUtil.createNewFile("face_reg", "face.jpg");
                        // With EXTRA_OUTPUT the camera app writes the full image to this file
                        // rather than returning a thumbnail; the result branch then reads it from
                        // the same path.
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
                    } else if ("2".equals(type)) {//设备登录
                        // Login proceeds only after the right-hand confirm button; cancel just
                        // closes the dialog.
                        TipDialogUtil.showDialog(MainActivity.this, "是否确认登录!", "取消", "确定", new TipDialog.OnLeftClickListener() {
                            @Override
                            public void onLeftClick() {
                                TipDialogUtil.dismissDialog();
                            }
                        }, new TipDialog.OnRightClickListener() {
                            @Override
                            public void onRightClick() {
                                TipDialogUtil.dismissDialog();
                                loginPresenter.scanLogin(id);
                            }
                        });
                    } else if ("3".equals(type)) {
                        // The Url field is read only for this type and handed to WebViewActivity
                        // under the key url.
                        String url = CommonFunctionUtil.getValueFromJson(JSON.parseObject(codedContent), "Url");
                        //跳转WebView
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        ActivityTaskManager.goToActivity(this, WebViewActivity.class, bundle);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
