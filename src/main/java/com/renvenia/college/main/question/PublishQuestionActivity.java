/*
 * Lets a user write a new post (type 0) or a reply to a topic (type 1), attach pictures from the
 * camera or the gallery, and send it through the presenter. onCreate reads the extras first,
 * because the header title, the picture limit and whether the title field is shown all depend on
 * type. Picked pictures are compressed into a local directory and kept in two index-aligned lists,
 * one of original paths and one of compressed copies. Pressing send uploads the compressed copies
 * one at a time through the presenter, each success in onSuccess starting the next, and the last
 * one joins the returned values and publishes or replies. The text watchers, the delete handler
 * and onPicAdded enable the send button by one rule: a post needs a title plus content or a
 * picture, and a reply needs content or a picture.
 */
package com.renvenia.college.main.question;

import android.Manifest;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.baoyz.actionsheet.ActionSheet;
import com.renvenia.college.main.question.adapter.PublishPicAdapter;
import com.renvenia.college.presenter.PublishQuestionPresenter;
import com.renvenia.college.util.CheckTableUtil;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.TipDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.brivatix.chaoaicai.common.view.TipDialog;
import com.brivatix.chaoaicai.view.compress.CompressionPredicate;
import com.brivatix.chaoaicai.view.compress.Luban;
import com.brivatix.chaoaicai.view.compress.OnCompressListener;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishQuestionActivity extends BaseActivity<IBaseView, PublishQuestionPresenter> implements IBaseView{

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.img_add)
    ImageView imgAdd;
    @BindView(R.id.rst_pics)
    RecyclerView rstPics;
    @BindView(R.id.tv_limitTip)
    TextView tvLimitTip;
    /**
     * Divider under the title field; it is hidden together with the title when replying.
     */
    @BindView(R.id.lineTwo)
    View lineTwo;


    /**
     * Created in onCreate after the views are set up; the compression step asks it for the
     * directory path it writes into.
     */
    private FileUtil fileUtil;
    private PublishPicAdapter mAdapter;
    //话题新增FunctionConfig
    private FunctionConfig functionConfig;
    /**
     * The picker hands this code back to the result callback, which uses it to tell a single
     * camera shot from a gallery selection.
     */
    private final int REQUEST_CODE_CAMERA = 1000;
    /**
     * A gallery result holds the whole current selection, not only new picks, so the callback
     * reconciles it against originPics.
     */
    private final int REQUEST_CODE_GALLERY = 1001;
    //压缩后的图片本地地址
    private ArrayList<String> pics = new ArrayList<>();
    //原始图片本地地址
    private ArrayList<String> originPics = new ArrayList<>();
    //原始图片集合
    private ArrayList<String> oldOriginPics = new ArrayList<>();

    //话题图片上传成功之后的IDS。通过逗号分隔。
    private StringBuilder picsPath;
    //本次发表已上传图片的服务器地址，与pics同序
    private ArrayList<String> picUrls = new ArrayList<>();
    /**
     * Index into pics of the upload in flight; reset to 0 on each send press and advanced by each
     * upload success.
     */
    private int uploadPicPos = 0;
    //判断多张图片压缩完成
    private int count;
    /**
     * Defaults to reply when no extras bundle arrives; a bundle without the key yields 0, a post.
     */
    private int type = 1;
    private String courseOpenId;
    private String topicId;
    /**
     * Stays 0 for a type other than 0 or 1, so the add button refuses at once, since pics.size()
     * already equals 0.
     */
    private int limitCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_question;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initHead and initView, which read type to choose the title, the limit
        // and the visible fields.
        getExtras();
        initHead();
        initSysPhoto();
        initView();
        // Built after initView but before any picture can be picked, because the compression
        // callback needs it.
        fileUtil = new FileUtil(this);
        // Empties the same directory that compressed images are written into, so copies from an
        // earlier session do not pile up.
        fileUtil.clearDir("blogImg");
    }

    private void getExtras() {
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle != null) {
            type = bundle.getInt("type");
            courseOpenId = bundle.getString("courseOpenId");
            topicId = bundle.getString("topicId");
        }
    }

    private void initHead() {
        // Leaving is confirmed first; only the right-hand confirm button finishes the activity,
        // the left one just closes the dialog.
        setHeadLeftText( "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipDialogUtil.showDialog(PublishQuestionActivity.this, "确定要退出编辑？", "取消", "确定", new TipDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        TipDialogUtil.dismissDialog();
                    }
                }, new TipDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        TipDialogUtil.dismissDialog();
                        finish();
                    }
                });
            }
        } );
        // Posts allow 9 pictures and replies 3; the limit caps the gallery selection and the add
        // button.
        if (type == 0) {
            setHeadTitle( "发帖" );
            limitCount = 9;
        } else if (type == 1) {
            setHeadTitle( "回复" );
            limitCount = 3;
        }

        setHeadRightTitle( "发表", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both types take the same upload path when pictures exist; the text fields are
                // only read once the last upload finishes in onSuccess.
                if (type == 0) {
                    if (pics != null && pics.size() > 0) {
                        ProgressDialogUtil.showDialog(PublishQuestionActivity.this);
                        uploadPicPos = 0;
                        // Cleared with the position reset, so a press after a failed upload sends
                        // every picture again from the first one.
                        picUrls.clear();
                        mPresenter.uploadPic(pics.get(uploadPicPos));
                    } else {
                        // Without pictures the post goes out at once with an empty picture value
                        // and no progress dialog.
                        mPresenter.publishQuestion(courseOpenId, etTitle.getText().toString(), etContent.getText().toString(),"");
                    }
                } else {
                    if (pics != null && pics.size() > 0) {
                        ProgressDialogUtil.showDialog(PublishQuestionActivity.this);
                        uploadPicPos = 0;
                        picUrls.clear();
                        mPresenter.uploadPic(pics.get(uploadPicPos));
                    } else {
                        mPresenter.replyQuestion(courseOpenId, topicId, etContent.getText().toString(),"");
                    }
                }
            }
        } );
        // The pale colour marks the disabled state; the darker col_3376ff is used whenever the
        // button is enabled.
        tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
        // Starts disabled. The text watchers, the delete handler and added pictures enable it once
        // the required fields are filled.
        tvRightContent.setEnabled(false);
    }

    private void initSysPhoto() {
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
    }

    private void initView() {
        if (type == 1) {
            etTitle.setVisibility(View.GONE);
            lineTwo.setVisibility(View.GONE);
        }
        // Shows the limit chosen in initHead, for example 9 for a post.
        tvLimitTip.setText(String.format("限%s张图片",limitCount));

        int spanCount;
        // Wider screens get 6 thumbnails per row, phones 4.
        if(CheckTableUtil.isTablet(this)){
            spanCount = 6;
        }else{
            spanCount = 4;
        }

        rstPics.setLayoutManager(new GridLayoutManager(this, spanCount));
        mAdapter = new PublishPicAdapter();
        rstPics.setAdapter(mAdapter);
        mAdapter.setListener(new PublishPicAdapter.OnDelListener() {
            @Override
            public void onDel(int position, String data) {
                // Removing the same index from both lists keeps originals and compressed copies
                // aligned, which the gallery reconciliation depends on.
                originPics.remove(position);
                pics.remove(position);
                mAdapter.setmDatas(pics);
                // With the last picture gone, sending falls back to the text alone: a post needs
                // both title and content, a reply needs content.
                if (pics.size()==0){
                    rstPics.setVisibility(View.GONE);
                    if (type == 0){
                        if (CommonFunctionUtil.isEmpty(etContent.getText().toString())||CommonFunctionUtil.isEmpty(etTitle.getText().toString())){
                            tvRightContent.setEnabled(false);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                        }else {
                            tvRightContent.setEnabled(true);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                        }
                    }else {
                        if (CommonFunctionUtil.isEmpty(etContent.getText().toString())){
                            tvRightContent.setEnabled(false);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                        }else {
                            tvRightContent.setEnabled(true);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                        }
                    }
                }else {
                    // Pictures remain, so they count as content; a post only also needs its title,
                    // and a reply's button was already enabled by its pictures.
                    if (type == 0 && !CommonFunctionUtil.isEmpty(etTitle.getText().toString())){
                        tvRightContent.setEnabled(true);
                        tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                    }
                }
            }
        });

        // Only posts show the title field, so only they watch it.
        if (type == 0){
            etTitle.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (CommonFunctionUtil.isEmpty(s.toString())){
                        tvRightContent.setEnabled(false);
                        tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                    }else {
                        // A title alone is not enough; there must also be content or at least one
                        // picture.
                        if (!CommonFunctionUtil.isEmpty(etContent.getText().toString()) || pics.size()!=0){
                            tvRightContent.setEnabled(true);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                        }else {
                            tvRightContent.setEnabled(false);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                        }
                    }
                }
            });
        }

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text with no pictures leaves nothing to send, whatever the type.
                if (CommonFunctionUtil.isEmpty(s.toString()) && pics.size()==0){
                    tvRightContent.setEnabled(false);
                    tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                }else {
                    // Here content or a picture exists, so a post still needs a title while a
                    // reply can be sent.
                    if (type == 0){
                        if (CommonFunctionUtil.isEmpty(etTitle.getText().toString())){
                            tvRightContent.setEnabled(false);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_afc9ff));
                        }else {
                            tvRightContent.setEnabled(true);
                            tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                        }
                    }else {
                        tvRightContent.setEnabled(true);
                        tvRightContent.setTextColor(getResources().getColor(R.color.col_3376ff));
                    }
                }
            }
        });
    }

    private void takePhoto() {
        // The camera and gallery need all three permissions; if any one is missing all three are
        // requested again.
        if (       ContextCompat.checkSelfPermission(this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this,Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED){
            chooseWindow();
        }else {
            // Request code 0x1100 must match the check in onRequestPermissionsResult, otherwise
            // the picker never opens after the user grants access.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.CAMERA}, 0x1100);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 0x1100) {
            // Every permission of the request must have been granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted = granted && result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                // Opens the same chooser that takePhoto would have opened directly.
                chooseWindow();
            } else {
                ToastUtil.showBottomToast(this,"需要先进行授权，才能使用");
            }
        }

    }

    private void chooseWindow() {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("拍照", "相册")
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // The camera returns one photo per call, which the callback adds
                                // without reconciling.
                                GalleryFinal.openCamera(REQUEST_CODE_CAMERA, mOnHanlderResultCallback);
                                break;
                            case 1:
                                functionConfig = new FunctionConfig.Builder()
                                        .setEnableCamera(false)
                                        .setEnablePreview(true)
                                        .setSelected(originPics)
                                        .setMutiSelectMaxSize(limitCount)
                                        .build();
                                GalleryFinal.openGalleryMuti(REQUEST_CODE_GALLERY, functionConfig, mOnHanlderResultCallback);
                                break;
                        }
                    }

                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }
                }).show();
    }

    @OnClick({R.id.img_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_add:
                // The button is refused once the limit is reached, for example at 3 pictures in a
                // reply.
                if (pics.size() == limitCount) {
                    ToastUtil.showCenterToast(this, String.format("最多只能添加%s张图片",limitCount));
                    return;
                }
                takePhoto();
                break;
        }
    }



    private GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Number of photos in this result; gallery completions compare the processed counter
            // with it to know when to close the progress dialog.
            final int photoSize = resultList.size();
            if (resultList != null) {
                // Opened for every result and closed by whichever branch handles the last photo,
                // or at once after a camera shot.
                ProgressDialogUtil.showDialog(PublishQuestionActivity.this);
                if (reqeustCode == REQUEST_CODE_GALLERY) {
                    oldOriginPics.clear();
                    oldOriginPics.addAll(originPics);
                    boolean isExit;
                    // Goes from the end so that removing index i from pics never shifts entries
                    // not yet checked, which keeps pics aligned with the scratch copy.
                    for(int i = originPics.size()-1;i>=0;i--){
                        isExit = false;
                        String s = originPics.get(i);
                        for (int j = 0;j < resultList.size();j++){
                            if (s.equals(resultList.get(j).getPhotoPath())){
                                isExit = true;
                            }
                        }
                        // A previous pick missing from the new selection was deselected; its
                        // original and compressed entries at the same index are dropped.
                        if (!isExit){
                            oldOriginPics.remove(i);
                            pics.remove(i);
                        }
                    }
                    // The pruned copy becomes the new originals, still in step with pics.
                    originPics.clear();
                    originPics.addAll(oldOriginPics);
                }
                // Counts photos handled in this batch; for example with originals [A, B, C] and a
                // selection [A, C, D], B is dropped, A and C are skipped (count 1, then 2) and D's
                // compression then sees count 2 = 3 - 1 and closes the dialog.
                count = 0;
                for (final PhotoInfo photoInfo : resultList) {
                    // Already present pictures are not compressed again; when the last one in the
                    // list is such a picture, the grid is refreshed and the dialog closed here.
                    if (originPics.contains(photoInfo.getPhotoPath())) {
                        if (count == resultList.size()-1) {
                            ProgressDialogUtil.dismissDialog();
                            mAdapter.setmDatas(pics);
                            mAdapter.notifyDataSetChanged();
                        }
                        count++;
                        continue;
                    }

                    // Each new photo is compressed on its own into the cleared directory, and its
                    // callback appends the result.
                    Luban.with(PublishQuestionActivity.this)
                            .ignoreBy(70)
                            .setTargetDir(fileUtil.getDirPath("blogImg"))
                            .load(photoInfo.getPhotoPath())                     // 传人要压缩的图片
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Empty paths and GIF files, matched case-insensitively, make
                                    // the predicate return false.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    if (reqeustCode == REQUEST_CODE_CAMERA) {
                                        // A camera result is a single photo, so the dialog can
                                        // close as soon as it is compressed.
                                        ProgressDialogUtil.dismissDialog();
                                        if (rstPics.getVisibility() == View.GONE) {
                                            rstPics.setVisibility(View.VISIBLE);
                                        }
                                        // The original and the compressed path are appended
                                        // together so both lists keep the same index for this
                                        // picture.
                                        originPics.add(photoInfo.getPhotoPath());
                                        pics.add(file.getAbsolutePath());
                                        mAdapter.setmDatas(pics);
                                        onPicAdded();
                                    } else {
                                        LogUtil.logE("<----------------count:" + count + "-----" + photoSize);
                                        // The dialog closes when this completion finds the counter
                                        // at the last position, before incrementing it.
                                        if (count == (photoSize - 1)) {
                                            ProgressDialogUtil.dismissDialog();
                                        }
                                        if (rstPics.getVisibility() == View.GONE) {
                                            rstPics.setVisibility(View.VISIBLE);
                                        }
                                        originPics.add(photoInfo.getPhotoPath());
                                        pics.add(file.getAbsolutePath());
                                        mAdapter.setmDatas(pics);
                                        onPicAdded();
                                        count++;
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // 当压缩过程出现问题时调用：这张图片不加入，已处理数照常计入
                                    if (reqeustCode == REQUEST_CODE_CAMERA || count == (photoSize - 1)) {
                                        ProgressDialogUtil.dismissDialog();
                                    }
                                    count++;
                                    ToastUtil.showCenterToast(PublishQuestionActivity.this, "图片压缩失败，请重新选择！");
                                }
                            }).launch();
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // The failure is only logged; the progress dialog is not open yet at this point, since
            // onHanlderSuccess is what opens it.
            LogUtil.logE("<------------------onHanlderFailure---" + requestCode + "-------" + errorMsg);
        }
    };


    /**
     * A picture counts as content, so with one added a reply can be sent and a post once it has a
     * title.
     */
    private void onPicAdded() {
        // For example a reply is always sendable once a picture exists, while a post with an empty
        // title stays disabled.
        boolean canSend = type != 0 || !CommonFunctionUtil.isEmpty(etTitle.getText().toString());
        tvRightContent.setEnabled(canSend);
        tvRightContent.setTextColor(getResources().getColor(canSend ? R.color.col_3376ff : R.color.col_afc9ff));
    }

    @Override
    public void onSuccess(Object o) {
        if(o instanceof BaseObjectUtil){
            BaseObjectUtil baseObjectUtil = (BaseObjectUtil) o;
            String code = baseObjectUtil.getCode();
            // Text-only sends and the final step after picture uploads both end here: the dialog
            // closes, other EventBus subscribers receive the same code string, and the screen
            // finishes.
            if("PUBLISH_QUESTION_SUCCESS".equals(code)){
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showCenterToast(this,"发帖成功");
                EventBus.getDefault().post("PUBLISH_QUESTION_SUCCESS");
                finish();
            }else if("REPLY_QUESTION_SUCCESS".equals(code)){
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showCenterToast(this,"回复帖子成功");
                EventBus.getDefault().post("REPLY_QUESTION_SUCCESS");
                finish();
            }else if("UPLOAD_PIC_SUCCESS".equals(code)){
                // The value the server returned is kept apart, so pics still holds the local files
                // for the thumbnails and for a retry after a failure.
                picUrls.add(baseObjectUtil.getObject());
                uploadPicPos++;
                // Uploads run one at a time in list order, and each success starts the next. For
                // example, with 3 pics the values a, b and c are collected and then joined as
                // "a,b,c", with no trailing comma.
                if(uploadPicPos==pics.size()){
                    picsPath = new StringBuilder();
                    // picUrls holds exactly pics.size() entries here, because it was cleared when
                    // send was pressed and gained one per success.
                    for (int i = 0;i<pics.size();i++){
                        picsPath.append(picUrls.get(i));
                        if (i!=pics.size()-1){
                            picsPath.append(",");
                        }
                    }
                    // The title and content are read now, after all uploads, so edits made during
                    // the upload are included.
                    if (type == 0){
                        mPresenter.publishQuestion(courseOpenId, etTitle.getText().toString(), etContent.getText().toString(),picsPath.toString());
                    }else {
                        mPresenter.replyQuestion(courseOpenId, topicId, etContent.getText().toString(),picsPath.toString());
                    }
                }else {
                    // The next upload starts only after the previous one succeeded, so a failure
                    // stops the chain at the failed picture.
                    mPresenter.uploadPic(pics.get(uploadPicPos));
                }
            }
        }
    }

    @Override
    public void onFailure(Object o) {
        if(o instanceof BaseObjectUtil){
            BaseObjectUtil baseObjectUtil = (BaseObjectUtil) o;
            String code = baseObjectUtil.getCode();
            // Each failure closes the progress dialog opened for pictures. The publish and reply
            // failures show the returned message.
            if("PUBLISH_QUESTION_FAILURE".equals(code)){
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showCenterToast(this,baseObjectUtil.getObject());
            }else if("REPLY_QUESTION_FAILURE".equals(code)){
                ProgressDialogUtil.dismissDialog();
                ToastUtil.showCenterToast(this,baseObjectUtil.getObject());
            }else if("UPLOAD_PIC_FAILURE".equals(code)){
                // uploadPicPos and picUrls keep their partial state, but the next press of send
                // resets both and starts over.
                ToastUtil.showCenterToast(this,"图片上传失败，请重新上传！");
                ProgressDialogUtil.dismissDialog();
            }
        }
    }

    @Override
    protected PublishQuestionPresenter createPresenter() {
        // mPresenter, used for uploads and sending, is of this type and is built with this
        // activity.
        return new PublishQuestionPresenter(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key asks for the same confirmation as the header's cancel button; returning
        // true consumes the key, so the activity only closes through the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TipDialogUtil.showDialog(this, "确定要退出编辑？", "取消", "确定", new TipDialog.OnLeftClickListener() {
                @Override
                public void onLeftClick() {
                    TipDialogUtil.dismissDialog();
                }
            }, new TipDialog.OnRightClickListener() {
                @Override
                public void onRightClick() {
                    TipDialogUtil.dismissDialog();
                    finish();
                }
            });
            return true;
        }
        // Every other key keeps its default handling.
        return super.onKeyDown(keyCode, event);
    }
}
