/*
 * Shows one e-book as a swipeable pager of page images and records how it was read. onCreate reads
 * the ids, then asks the presenter for the book info; a MaterialInfo result stores the log id and
 * starts getAllFile. getAllFile signs one URL per page on a background thread and posts the map to
 * mHandler, which builds the pager and jumps to the last-read page. A failure with code
 * GET_MATERIAL_PAY_MONEY shows a price dialog whose right button creates an order through a second
 * presenter, and the resulting OrderInfo opens the payment screen. On destroy, pending handler
 * messages are dropped and a reading log is uploaded.
 */
package com.renvenia.college.main.material;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.renvenia.college.bean.MaterialInfo;
import com.renvenia.college.bean.OrderInfo;
import com.renvenia.college.main.material.adapter.ImageAdapter;
import com.renvenia.college.main.order.MyOrderPresenter;
import com.renvenia.college.main.order.OrderPayActivity;
import com.renvenia.college.presenter.MaterialShowPresenter;
import com.renvenia.college.service.UploadLogService;
import com.renvenia.college.util.MaterialTipDialogUtil;
import com.renvenia.college.view.MaterialTipDialog;
import com.renvenia.college.view.MyViewPager;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.ProgressDialogUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import java.io.File;
import java.util.HashMap;

public class MaterialShowActivity extends BaseActivity<IBaseView, MaterialShowPresenter> implements IBaseView {
    @BindView(R.id.vp_content)
    MyViewPager vpContent;
    @BindView(R.id.tv_showtable)
    TextView tvShowTable;
    @BindView(R.id.tv_addMark)
    TextView tvAddMark;


    /**
     * Sent with the info, bookmark and order requests and passed to the contents screen.
     */
    String ebookId;
    String courseOpenId;
    private ImageAdapter mAdapter;

    /**
     * Handles only order creation; its results come back through the same onSuccess and onFailure
     * as the main presenter.
     */
    private MyOrderPresenter orderPresenter;
    /**
     * Filled from the pay-money failure payload and later sent as "amount" to the payment screen;
     * null until that failure happens.
     */
    private String money;
    private String name;

    private final String accessKeyId = "YOUR_ACCESS_KEY_ID";
    private final String accessKeySecret = "YOUR_ACCESS_KEY_SECRET";
    private final String endpoint = NetWorkConstant.OSS_ENDPOINT;
    /**
     * Bucket holding the page images; each object key is the book prefix plus "/N.png".
     */
    private String bucket = "shzmmaterial";

    /**
     * Counts onPageSelected calls and is reported as viewCount when the log is uploaded.
     */
    private int scrollNum;
    /**
     * Taken from MaterialInfo; when it is null or empty, no log is uploaded on destroy.
     */
    private String logId;
    /**
     * Null until the info request succeeds, so the title update is skipped until then.
     */
    private MaterialInfo materialInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_material_show;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getExtras();
        initView();
        // The dialog stays up until mHandler has built the pages or a failure arrives.
        ProgressDialogUtil.showDialog(this);
        mPresenter.getEbookInfo(ebookId, this.courseOpenId);
    }

    private void initView() {
        vpContent.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                scrollNum++;
                if (materialInfo != null) {
                    // Position is 0-based, so index 4 in a 120-page book shows "5/120".
                    setHeadTitle((i + 1) + "/" + materialInfo.getPage());
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * 根据前缀, 查看所有图片
     *
     * @param prefix
     */
    private void getAllFile(final String prefix, int page) {
        // A new client is built on each call and is used only by the signing thread below.
        OSSPlainTextAKSKCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(25 * 1000); // 设置连接超时
        conf.setSocketTimeout(25 * 1000); // socket超时
        conf.setMaxConcurrentRequest(5); // 同时执行的请求数
        conf.setMaxErrorRetry(2); // 重试次数
        final OSS oss = new OSSClient(getApplicationContext(), endpoint, provider, conf);
        // Keys are page numbers as strings, from "1" to page; a page whose signing throws is left
        // out, so the map can hold fewer entries than page.
        final HashMap pageUrls = new HashMap<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Pages are 1-based: prefix "books/x" with page 2 gives "books/x/1.png" and
                // "books/x/2.png".
                for (int i = 1; i <= page; i++) {
                    String objectKey = prefix + File.separator + i + ".png";
                    try {
                        // Each signed URL is valid for 30 * 60 = 1800 seconds, that is 30 minutes.
                        String signedUrl = oss.presignConstrainedObjectURL(bucket, objectKey, 30 * 60);
                        pageUrls.put(i + "", signedUrl);
                    } catch (ClientException clientException) {
                        clientException.printStackTrace();
                    }

                }
                // The message is sent even if every signing fails, so the handler still gets a
                // map, possibly empty.
                android.os.Message msg = new android.os.Message();
                msg.obj = pageUrls;
                mHandler.sendMessage(msg);
            }
        }).start();

    }

    /**
     * Created on the main thread with the no-argument constructor, so handleMessage runs on that
     * thread and may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // 签名线程可能在页面销毁后才发来结果
            if (isDestroyed()) {
                return;
            }
            HashMap pageUrls = (HashMap) msg.obj;
            // A book of more than 3 pages keeps 3 pages on each side loaded, for example 10 pages
            // gives 3; 3 or fewer pages gives 1.
            if (pageUrls.size() > 3) {
                vpContent.setOffscreenPageLimit(3);
            } else {
                vpContent.setOffscreenPageLimit(1);
            }
            mAdapter = new ImageAdapter(MaterialShowActivity.this, pageUrls);
            vpContent.setAdapter(mAdapter);
            //设置当前上次看到的位置
            vpContent.setCurrentItem(materialInfo.getLastPage() == 0 ? 0 : materialInfo.getLastPage() - 1);
            ProgressDialogUtil.dismissDialog();
        }
    };


    private void getExtras() {
        Bundle extras = getIntent().getBundleExtra("extras");
        if (extras != null) {
            ebookId = extras.getString("ebookId");
            courseOpenId = extras.getString("courseOpenId");
            name = extras.getString("name");
        }

    }

    /**
     * Both buttons use the current page as a 1-based number: the contents button passes it to the
     * contents screen, and the bookmark button sends it to the presenter, whose Boolean answer
     * arrives in onSuccess.
     */
    @OnClick({R.id.tv_showtable, R.id.tv_addMark})
    public void onClick(View view) {
        Bundle data = new Bundle();
        switch (view.getId()) {
            case R.id.tv_showtable:
                data.clear();
                data.putString("ebookId", ebookId);
                data.putInt("pos", vpContent.getCurrentItem() + 1);
                data.putString("courseOpenId", courseOpenId);
                ActivityTaskManager.goToActivity(MaterialShowActivity.this, MaterialTableActivity.class, data);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case R.id.tv_addMark:
                ProgressDialogUtil.showDialog(this);
                mPresenter.addEBookMarket(vpContent.getCurrentItem() + 1, ebookId);
                break;
        }
    }

    @Override
    protected MaterialShowPresenter createPresenter() {
        // Attached to this view so that its order results reach onSuccess and onFailure here.
        orderPresenter = new MyOrderPresenter(this);
        orderPresenter.attachView(this);
        return new MaterialShowPresenter(this);
    }

    @Override
    public void onSuccess(Object t) {
        // The result type picks the branch: MaterialInfo from the info request, Boolean from
        // adding a bookmark, OrderInfo from creating an order.
        if (t instanceof MaterialInfo) {
            materialInfo = (MaterialInfo) t;
            if (materialInfo != null) {
                logId = materialInfo.getLogId();
                getAllFile(materialInfo.getUrl(), materialInfo.getPage());
            }
        } else if (t instanceof Boolean) {
            ProgressDialogUtil.dismissDialog();
            ToastUtil.showCenterToast(this, "标签添加成功！");
        } else if (t instanceof OrderInfo) {
            OrderInfo orderInfo = (OrderInfo) t;
            Bundle bundle = new Bundle();
            bundle.putString("amount", money);
            bundle.putString("courseName", name);
            bundle.putString("orderNo", orderInfo.getOrderNumber());
            bundle.putString("alinotifyUrl", orderInfo.getAlinotify_url());
            bundle.putString("wxnotifyUrl", orderInfo.getWebchartnotify_url());
            ActivityTaskManager.goToActivity(MaterialShowActivity.this, OrderPayActivity.class, bundle);
            ProgressDialogUtil.dismissDialog();
        }
    }

    @Override
    public void onFailure(Object object) {
        ProgressDialogUtil.dismissDialog();
        // Only the pay-money code is acted on among BaseObjectUtil failures; any other payload is
        // cast to String and shown as a toast.
        if (object instanceof BaseObjectUtil) {
            final BaseObjectUtil util = (BaseObjectUtil) object;
            if ("GET_MATERIAL_PAY_MONEY".equals(util.getCode())) {
                money = (String) util.getObject();
                MaterialTipDialogUtil.showDialog(this, "￥ " + money, new MaterialTipDialog.OnLeftClickListener() {
                    @Override
                    public void onLeftClick() {
                        // Declining the payment closes the dialog and leaves the viewer.
                        MaterialTipDialogUtil.dismissDialog();
                        MaterialShowActivity.this.finish();
                    }
                }, new MaterialTipDialog.OnRightClickListener() {
                    @Override
                    public void onRightClick() {
                        ProgressDialogUtil.showDialog(MaterialShowActivity.this);
                        // The created order comes back as OrderInfo in onSuccess, which opens the
                        // payment screen.
                        orderPresenter.createMaterialOrder(ebookId);
                    }
                }, new MaterialTipDialog.OnTipClickListener() {
                    @Override
                    public void onTipClick() {

                    }
                }, false);
            }
        } else {
            ToastUtil.showCenterToast(this, (String) object);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getBundleExtra("extras");
        if (extras != null) {
            // getInt returns 0 when the key is missing, which selects the first page; the jump is
            // not animated.
            int pos = extras.getInt("pos");
            vpContent.setCurrentItem(pos, false);
        }
    }

    /**
     * Sends the auth token, log id, current 1-based page and page-change count to UploadLogService
     * under "EBOOK_LOG"; does nothing without a log id.
     */
    private void uploadLog() {
        if (!CommonFunctionUtil.isEmpty(logId)) {
            Bundle bundle = new Bundle();
            bundle.putString("auth_fix", UserInfoModel.getUserInfo(this).getAuth());
            bundle.putString("logId", logId);
            bundle.putString("page", (vpContent.getCurrentItem() + 1) + "");
            bundle.putString("viewCount", scrollNum + "");
            UploadLogService.startUploadStudyInfoService(this, "EBOOK_LOG", bundle);
        }
    }


    @Override
    protected void onDestroy() {
        // Dropping queued messages first keeps a late page map from being applied during teardown;
        // the log then records the page shown at close.
        mHandler.removeCallbacksAndMessages(null);
        uploadLog();
        super.onDestroy();
    }
}
