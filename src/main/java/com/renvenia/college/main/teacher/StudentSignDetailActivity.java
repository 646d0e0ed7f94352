/*
 * Shows one student's exam sign-in record and lets the user re-run face verification for that
 * student. Course name, times and record id come from the "extras" bundle; the id drives the
 * detail fetch in onCreate and the later upload. Tapping the button captures a photo through the
 * camera app into a FileProvider Uri. onActivityResult compresses it with Luban and uploads it
 * through a second presenter. Both presenters report to the same onSuccess and onFailure, which
 * tell results apart by type, and after a verification result the details are fetched again.
 */
package com.renvenia.college.main.teacher;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvenia.college.bean.StudentSignDetailInfo;
import com.renvenia.college.bean.ValidResult;
import com.renvenia.college.presenter.FaceRecognitionPresenter;
import com.renvenia.college.presenter.StudentSignDetailPresenter;
import com.renvenia.college.util.FileProviderUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.view.compress.Luban;
import com.brivatix.chaoaicai.view.compress.OnCompressListener;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

import java.io.File;

public class StudentSignDetailActivity extends BaseActivity<IBaseView, StudentSignDetailPresenter>
        implements IBaseView {

    @BindView(R.id.tv_coureName)
    TextView tvCourseName;

    @BindView(R.id.tv_startTime)
    TextView tvStartTime;

    @BindView(R.id.tv_endTime)
    TextView tvEndTime;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_professional)
    TextView tvProfessional;

    @BindView(R.id.tv_studyNo)
    TextView tvStudyNo;

    @BindView(R.id.tv_seat)
    TextView tvSeat;

    @BindView(R.id.img_validStatus)
    ImageView imgValidStatus;

    @BindView(R.id.img_originImg)
    SimpleDraweeView imgOriginImg;

    @BindView(R.id.img_validImg)
    SimpleDraweeView imgValidImg;

    @BindView(R.id.cl_simiar)
    ConstraintLayout clSimiar;

    @BindView(R.id.tv_simiarNum)
    TextView tvSimiarNum;

    @BindView(R.id.btn_valid)
    TextView btnValid;

    /**
     * Course name and times are shown as received and are never refreshed from the fetched
     * details.
     */
    private String courseName;
    private String startTime;
    private String endTime;

    /**
     * Created on each camera launch and rebuilt in onActivityResult if the activity was recreated
     * meanwhile. Capture and compression both use the "face_reg" directory and the "face.jpg"
     * name, so those names must match.
     */
    private FileUtil fileUtil;
    private FaceRecognitionPresenter mFaceRegPresenter;

    /**
     * Record id from the extras, or null when the bundle is missing.
     */
    private String id;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initHead();
        // Extras must be read before initView shows them and before the fetch uses id.
        getExtras();
        initSysPhoto();
        initView();

        mPresenter.getStudentSignDetailInfos(id);
    }

    private void initSysPhoto() {
        //系统拍照
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            courseName = bundle.getString("courseName");
            startTime = bundle.getString("startTime");
            endTime = bundle.getString("endTime");
            id = bundle.getString("id");
        }
    }

    private void initHead() {
        setHeadTitle("考生签到信息");
    }

    private void initView() {
        tvCourseName.setText(courseName);
        tvStartTime.setText(startTime);
        tvEndTime.setText(endTime);
    }

    /**
     * Each of the three recognized status values sets the similarity row's visibility, the status
     * icon and the button text; any other value leaves these views as they were.
     */
    private void loadData(StudentSignDetailInfo info) {
        tvName.setText(info.getName());
        tvStudyNo.setText(String.format("学号：%s", info.getStuNo()));
        tvSeat.setText(String.format("座位号：%s", info.getSeatNum()));
        imgOriginImg.setImageURI(info.getStuPic());
        imgValidImg.setImageURI(info.getFaceVerifyUrl());
        tvProfessional.setText(info.getMajorName());
        if (info.getFaceVerifyStatus() == 0) {
            clSimiar.setVisibility(View.GONE);
            imgValidStatus.setImageResource(R.mipmap.ic_unsign);
            btnValid.setText("身份校验");
        } else if (info.getFaceVerifyStatus() == 1) {
            clSimiar.setVisibility(View.VISIBLE);
            imgValidStatus.setImageResource(R.mipmap.ic_valid_success);
            // The confidence is rendered as two spans: a confidence of 87 shows "87" at the sp24
            // size followed by "%" at sp14, both in col_ff.
            tvSimiarNum.setText(CommonFunctionUtil.getTextFormat(new String[]{info.getConfidence() + "", "%"},
                    new float[]{getResources().getDimension(R.dimen.sp24), getResources().getDimension(R.dimen.sp14)},
                    new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
            btnValid.setText("重新校验");
        } else if (info.getFaceVerifyStatus() == 2) {
            clSimiar.setVisibility(View.VISIBLE);
            tvSimiarNum.setText(CommonFunctionUtil.getTextFormat(new String[]{info.getConfidence() + "", "%"},
                    new float[]{getResources().getDimension(R.dimen.sp24), getResources().getDimension(R.dimen.sp14)},
                    new int[]{getResources().getColor(R.color.col_ff), getResources().getColor(R.color.col_ff)}, true));
            imgValidStatus.setImageResource(R.mipmap.ic_valid_fail);
            btnValid.setText("重新校验");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_student_sign_detail;
    }

    @Override
    protected StudentSignDetailPresenter createPresenter() {

        //考生上传人脸 使用
        mFaceRegPresenter = new FaceRecognitionPresenter(this);
        // Attaching this activity as the view sends upload results to this activity's onSuccess
        // and onFailure, alongside the detail results.
        mFaceRegPresenter.attachView(this);

        return new StudentSignDetailPresenter(this);
    }

    @Override
    public void onSuccess(Object result) {
        if (result instanceof StudentSignDetailInfo) {
            loadData((StudentSignDetailInfo) result);
        }else if (result instanceof ValidResult){
            // Closes the dialog opened in onActivityResult before compression started.
            ProgressDialogUtil.dismissDialog();
            //上传头像 成功回调
            ValidResult validResult = (ValidResult) result;
            //校验失败status==2 1为校验成功
            if (2 == validResult.getFaceVerifyStatus()) {
                // Only status 2 is reported as a failure; any other value takes the pass branch,
                // which also posts the REFRESH_STUDENT_SIGN_INFO event.
                ToastUtil.showCenterToast(StudentSignDetailActivity.this,
                        String.format("面部识别相似度%s,识别未通过！", validResult.getConfidence()));
            } else {
                EventBus.getDefault().post("REFRESH_STUDENT_SIGN_INFO");
                ToastUtil.showCenterToast(StudentSignDetailActivity.this,
                        String.format("面部识别相似度%s,识别通过！", validResult.getConfidence()));
            }
            // Re-fetched on pass and on failure, so the status icon, verification photo and
            // similarity reflect the new attempt.
            mPresenter.getStudentSignDetailInfos(id);
        }
    }

    @Override
    public void onFailure(Object error) {
        // Wrapped errors close the dialog and show their message only for the two listed codes;
        // wrapped errors with other codes are ignored. Any other error is shown as message text.
        if (error instanceof BaseObjectUtil) {
            BaseObjectUtil obj = (BaseObjectUtil)error;
            if ("CHANGE_STUDENT_EXAM_STATUS".equals(obj.getCode())) {
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showBottomToast(StudentSignDetailActivity.this, obj.getObject());
            } else if ("UPLOAD_IMAGE".equals(obj.getCode())) {
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showBottomToast(StudentSignDetailActivity.this, obj.getObject());
            }
        } else {
            ToastUtil.showCenterToast(StudentSignDetailActivity.this, (String) error);
        }
    }

    @OnClick({R.id.btn_valid})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_valid:
                //校验面部信息
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                fileUtil = new FileUtil(StudentSignDetailActivity.this);
                // Clearing the directory first leaves only the new capture, so the fixed file name
                // refers to this photo.
                fileUtil.clearDir("face_reg");
                File image = fileUtil.createNewFile("face_reg", "face.jpg");
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                //通过FileProvider创建一个content类型的Uri，进行封装
                Uri uri = FileProviderUtils.uriFromFile(this, image);
                // With EXTRA_OUTPUT the camera app writes the full-size photo to this Uri instead
                // of returning a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                // 4096 must match the request code checked in onActivityResult.
                startActivityForResult(intent, 4096);
                break;
        }
    }

    /**
     * 拍照回调
     *
     * @param requestCode 请求码
     * @param resultCode  返回码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled capture or another request code is ignored.
        if (resultCode == RESULT_OK && requestCode == 4096) {
            // 重建后fileUtil为空
            if (fileUtil == null) {
                // Only paths are needed, so a fresh instance resolves the same file the camera
                // wrote.
                fileUtil = new FileUtil(this);
            }
            ProgressDialogUtil.showDialog(StudentSignDetailActivity.this);
            // The compressed output goes to the same directory, and the compressed file's path,
            // not the original, is uploaded together with the record id.
            Luban.with(this)
                    .load(fileUtil.getFilePath("face_reg", "face.jpg"))
                    .setTargetDir(fileUtil.getDirPath("face_reg"))
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // The upload result comes back through onSuccess as a ValidResult or
                            // through onFailure.
                            mFaceRegPresenter.uploadFaceImage(id, file.getAbsolutePath());
                        }

                        @Override
                        public void onError(Throwable e) {
                            // A compression failure ends the flow here: the dialog closes and the
                            // user is asked to take the photo again.
                            ProgressDialogUtil.dismissDialog();
                            ToastUtil.showBottomToast(StudentSignDetailActivity.this, "图片压缩失败，请重新拍照");
                        }
                    }).launch();
        }
    }
}
