/*
 * Shows an app-update prompt built from an UpdateAppInfo passed in the launching intent's extras
 * bundle, and runs the download. Tapping the download button checks the network and the
 * external-storage write permission, then asks UpdateTipPresenter to download with a MyHandler.
 * That handler updates progress on the main thread, and on success it installs the APK and closes
 * the screen. The isUpdating flag makes the same button either start or cancel. When permission is
 * missing, the system prompt is tried once, and after that a custom dialog leads to the app
 * settings screen, whose return retries the download.
 */
package com.brivatix.chaoaicai.updateapp.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UpdateAppInfo;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.NetWorkCheckUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.PermissionDialog;
import com.brivatix.chaoaicai.updateapp.R;
import com.brivatix.chaoaicai.updateapp.presenter.UpdateTipPresenter;

import java.io.File;
import java.lang.ref.WeakReference;

public class UpdateTipActivity extends BaseActivity<IBaseView, UpdateTipPresenter> implements IBaseView, View.OnClickListener {
    TextView tvVersion, tvProgress, tvSize;
    ImageView imgClose;
    EditText etContent;
    ConstraintLayout clProgress;
    ProgressBar pbProgress;
    Button btnDownLoad;

    private UpdateAppInfo updateAppInfo;

    /**
     * True from the start of a download, or from the first progress message, until it succeeds,
     * fails or is cancelled; it decides what the download button does.
     */
    private boolean isUpdating=false;//是否是更新状态

    private MyHandler myHandler;

    /**
     * Request code for the app-settings screen, kept apart from 4096, which the runtime permission
     * request uses.
     */
    private final int requestCode =3;

    /**
     * Counts denied runtime requests; once it is above zero, later attempts skip the system prompt
     * and show the custom permission dialog.
     */
    private int permissionCount=0;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before initView, which reads updateAppInfo to fill the views and create the
        // handler.
        getExtras();

        initView();

    }

    private void getExtras() {
        //获取参数
        Bundle bundle = this.getIntent().getBundleExtra("extras");
        if (bundle != null) {
            updateAppInfo = (UpdateAppInfo) bundle.getSerializable("updateAppInfo");
        }
    }

    private void initView() {
        tvVersion = findViewById(R.id.tv_version);
        imgClose = findViewById(R.id.img_close);
        etContent = findViewById(R.id.et_content);

        clProgress = findViewById(R.id.cl_progress);
        tvProgress = findViewById(R.id.tv_progress);
        tvSize = findViewById(R.id.tv_size);
        pbProgress = findViewById(R.id.pb_process);
        btnDownLoad = findViewById(R.id.btn_downLoad);

        if (updateAppInfo != null){
            // Update model 2 is handled as a forced update: the close icon is hidden, and
            // cancelling a running download exits the app.
            if (2 == updateAppInfo.getUpdateModel()){
                imgClose.setVisibility(View.GONE);
            }else {
                imgClose.setVisibility(View.VISIBLE);
            }

            // Values are inserted as given, e.g. a size of 12.5 shows 共12.5M, and a version name
            // of 2.1.0 shows V2.1.0.
            tvSize.setText(String.format("共%sM",updateAppInfo.getSize()));
            tvVersion.setText(String.format("V%s",updateAppInfo.getVersionName()));
            etContent.setText(updateAppInfo.getUpdateLog());
            btnDownLoad.setText("立即下载");

            // The handler exists only when update info exists, which is also the only case in
            // which onClick reaches downLoadFile. It is created on the main thread, so its
            // messages are handled there.
            myHandler = new MyHandler(this);
        }

        imgClose.setOnClickListener(this);
        btnDownLoad.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_close){
            //取消请求
            mPresenter.cancelRequest();
            finish();
        }else if (v.getId() == R.id.btn_downLoad){
            if (updateAppInfo != null){
                // While a download runs, the same button cancels it: the request is cancelled and
                // the screen closes, and for a forced update the whole app exits first.
                if (isUpdating){//正在更新，点击取消更新
                    mPresenter.cancelRequest();
                    if (2 == updateAppInfo.getUpdateModel()){//强制更新，点击则退出应用
                        ActivityTaskManager.exitApp(this);
                    }
                    finish();
                }else {//不是更新状态
                    // Without a network nothing starts; the button is relabelled 重新下载, and the
                    // next tap runs the same check again.
                    if (NetWorkCheckUtil.isNetWorkOk(UpdateTipActivity.this)){
                        downLoadFile();
                    }else {
                        ToastUtil.showCenterToast(UpdateTipActivity.this,"网络不给力，稍后再试");
                        btnDownLoad.setText("重新下载");
                        return;
                    }
                }
            }
        }
    }

    /**
     * Static and holding only a weak reference, so queued messages do not keep a destroyed
     * activity alive; messages that arrive after the activity is gone or finishing are dropped.
     */
    static class MyHandler extends Handler{

        public WeakReference<UpdateTipActivity> mReference;

        public MyHandler(UpdateTipActivity activity){
            mReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            UpdateTipActivity activity = mReference.get();
            if (activity != null && !activity.isFinishing()){
                switch (msg.what){
                    case NetWorkConstant.TIMEOUT.UPDATE_PROGRESS://下载进度
                        activity.isUpdating = true;
                        // arg1 carries the percentage, e.g. arg1 = 42 shows 已下载42% and sets the
                        // bar to 42.
                        activity.tvProgress.setText(String.format("已下载%s",msg.arg1 + "%"));
                        activity.pbProgress.setProgress(msg.arg1);
                        break;
                    case NetWorkConstant.TIMEOUT.DOWN_FILE_SUCCESS://下载成功
                        ToastUtil.showCenterToast(activity,"下载文件成功");
                        //安装
                        activity.isUpdating = false;
                        activity.installApk();
                        activity.finish();
                        break;
                    case NetWorkConstant.TIMEOUT.DOWN_FILE_ERROR://下载失败
                        // On failure the state resets, so the next tap starts a new download; the
                        // progress area stays visible with its last value.
                        activity.isUpdating = false;
                        activity.btnDownLoad.setText("立即下载");
                        break;
                    case NetWorkConstant.TIMEOUT.DOWN_FILE_DATE_ERROR://手机时间无效
                        ToastUtil.showCenterToast(activity,"请先校验手机时间");
                        activity.isUpdating = false;
                        activity.btnDownLoad.setText("立即下载");
                        break;
                }
            }
        }
    }

    /**
     * Three outcomes: with permission granted, the download starts and the UI shows progress at
     * 0%. After a refusal, the system rationale or an earlier denial leads to the custom dialog.
     * Otherwise the system prompt is shown with code 4096.
     */
    private void downLoadFile(){
        //动态请求存储卡写入权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            mPresenter.downLoadFile(updateAppInfo.getDownlaodUrl(),myHandler);
            isUpdating = true;
            clProgress.setVisibility(View.VISIBLE);
            pbProgress.setProgress(0);
            tvProgress.setText("已下载0%");
            btnDownLoad.setText("取消下载");
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                showMyPermissionsDialog();
            }else {
                // A count above zero means this activity has already seen a denial, so the system
                // prompt is not requested again.
                if (permissionCount > 0){
                    showMyPermissionsDialog();
                }else {
                    ActivityCompat.requestPermissions(this,new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE},4096);
                }
            }
        }
    }

    /**
     * 关闭或确认打开权限提示框
     */
    private void showMyPermissionsDialog(){
        PermissionDialog.showPermissionDialog(this, new PermissionDialog.PermissionClickListener() {
            @Override
            public void onPermissionClick(boolean isClose) {
                // Proceeding opens this app's details page in system settings with requestCode, so
                // that onActivityResult can retry; closing exits the whole app. The dialog is
                // dismissed in both cases.
                if (!isClose) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, requestCode);
                } else {
                    ActivityTaskManager.exitApp(UpdateTipActivity.this);
                }
                PermissionDialog.dismissPermissionDialog(UpdateTipActivity.this);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 4096:
                // Only a single granted result retries; any other result, including an empty one,
                // counts as a denial.
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //申请成功--则执行逻辑
                    downLoadFile();
                } else {
                    //申请失败
                    permissionCount++;
                    showMyPermissionsDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The settings screen returns no permission result, so the download is simply retried;
        // downLoadFile checks the permission again and shows the dialog again if it is still
        // missing.
        if (requestCode == this.requestCode){
            downLoadFile();
        }
    }

    /**
     * Left empty: this screen reacts to the download only through MyHandler messages.
     */
    @Override
    public void onSuccess(Object obj) {

    }

    @Override
    public void onFailure(Object obj) {

    }

    @Override
    protected void onDestroy() {
        // Closes the permission dialog if it is still showing, so it does not outlive this
        // activity's window.
        PermissionDialog.dismissPermissionDialog(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the screen can only be left by the close icon, a cancel, a
        // finished download or an app exit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_updatetip;
    }

    @Override
    protected UpdateTipPresenter createPresenter() {
        return new UpdateTipPresenter(this);
    }

    /**
     * 安装apk
     */
    public void installApk() {
        //获取存储apk路径
        File apkFile = new FileUtil(UpdateTipActivity.this).createNewFile("apk","hexue_android.apk");
        // The APK is looked up at the path FileUtil builds under apk; if nothing is there, a toast
        // is shown and nothing is launched.
        if (!apkFile.exists()){
            ToastUtil.showBottomToast(UpdateTipActivity.this, "安装文件不存在");
        }else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                Uri uri = FileProvider.getUriForFile(this, "com.obvalin.hexue.fileprovider", apkFile);
                intent.setDataAndType(uri,  "application/vnd.android.package-archive");
            }else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            startActivity(intent);
        }
    }

}
