/*
 * Shows the amount of one order and pays it by WeChat or Alipay, chosen with a radio group. A tap
 * on the pay button starts one of two paths. The WeChat path asks MyOrderPresenter for prepay
 * parameters and sends them to the WeChat API. The Alipay path builds an order string, has the
 * server sign it, runs the Alipay SDK on a worker thread, and handles its result on the main
 * thread through mHandler. On Alipay success the main page is refreshed and ResultActivity opens.
 */
package com.renvenia.college.main.order;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.renvenia.college.account.ResultActivity;
import com.renvenia.college.bean.OrderPayParam;
import com.renvenia.college.bean.PayResult;
import com.renvenia.college.bean.WxParam;
import com.renvenia.college.util.OrderUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.util.ActivityTaskManager;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.ToastUtil;
import com.obvalin.hexue.R;

import de.greenrobot.event.EventBus;

import java.util.Map;

/**
 * 订单支付
 */

public class OrderPayActivity extends BaseActivity<IBaseView, MyOrderPresenter>implements IBaseView{
    @BindView(R.id.tv_fee) TextView tvFee;
    @BindView(R.id.rg_pay) RadioGroup rgPay;
    /**
     * These are filled from the extras bundle in getExtras, except sign, which only getSign sets.
     */
    private String amount,courseName,orderNo,sign,alinotifyUrl,wxnotifyUrl;
    private Map<String,String> aliParams=null;
    /**
     * 0 selects WeChat and 1 Alipay. As an int field it starts at 0, so WeChat is used until the
     * radio group reports another choice.
     */
    private int type;
    public static final String APP_ID="YOUR_ALIPAY_APP_ID";
    private IWXAPI iwxapi=null;

    @SuppressLint("HandlerLeak")
    private Handler mHandler =new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case 1:
                    // msg.obj is the result map returned by PayTask.payV2 in doAlipay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    Bundle bundle=new Bundle();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // On success the main page is told to refresh through EventBus.
                        // ResultActivity then opens with a bundle naming MainActivity as
                        // goToClass, and this screen closes.
                        EventBus.getDefault().post("REFRESH_MAIN_PAGE");
                        bundle.putString("title","支付结果");
                        bundle.putString("msg","支付成功");
                        bundle.putBoolean("isSuccess",true);
                        bundle.putString("goToClass", "com.renvenia.college.main.MainActivity");

                        ActivityTaskManager.goToActivity(OrderPayActivity.this, ResultActivity.class, bundle);
                        finish();
                    } else {
                        // 判断resultStatus 为非"9000"则代表可能支付失败
                        ToastUtil.showCenterToast(OrderPayActivity.this, "支付失败");
                    }
                    break;
                case 0:
                    break;
            }
        };
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The WeChat API is created and registered before any button tap, since doWxPay sends
        // through this instance.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
        // getExtras must run before initView, which formats amount. A missing bundle leaves amount
        // null, and the fee then reads ￥ null.
        getExtras();
        initHead();
        initView();
    }

    private void getExtras(){
        Bundle bundle = getIntent().getBundleExtra("extras");
        if (bundle!=null){
            amount=bundle.getString("amount");
            courseName=bundle.getString("courseName");
            orderNo=bundle.getString("orderNo");
            alinotifyUrl=bundle.getString("alinotifyUrl");
            wxnotifyUrl=bundle.getString("wxnotifyUrl");

        }
    }

    private void initHead(){
        setHeadTitle("购买课程");
    }

    private void initView(){
        tvFee.setText(String.format("￥ %s",amount));

        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves type unchanged.
                if (i==R.id.rb_wx)
                    type=0;
                else if (i==R.id.rb_ali)
                    type=1;
            }
        });
    }

    //微信支付
    private void doWxPay(WxParam param){
        // Every field except appId and packageValue comes from the WxParam the server returned.
        PayReq req = new PayReq();
        req.appId			= "YOUR_WECHAT_APP_ID";
        req.partnerId		= param.getPartnerId();//商户号
        req.prepayId		= param.getPrepay_id();//预支付交易会话ID
        req.packageValue	= "Sign=WXPay";//扩展字段,这里固定填写Sign=WXPay
        req.nonceStr		= param.getNonceStr();//随机字符串，不长于32位。
        req.timeStamp		= param.getTimeStamp();//时间戳
        req.sign			= param.getSign();//签名
        iwxapi.sendReq(req);
    }

    //支付宝支付
    private void doAlipay(String sign){
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map goes back through mHandler with what set to 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderPayActivity.this);
                Map<String,String> result = alipay.payV2(sign,true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;   //支付宝结果，与此刻选中的支付方式无关
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 启动支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //获取签名
    private String getSign(int payType) {
        // Only Alipay builds its string here. The order fields become JSON, and OrderUtil combines
        // them with APP_ID and the notify URL into aliParams. getParam then produces the string
        // stored in sign. Any other payType returns null and leaves sign unchanged.
        if (payType==1){    //支付宝支付
            OrderPayParam param=new OrderPayParam();
            param.setTimeout_express("30m");
            param.setBody(courseName);
            param.setOut_trade_no(orderNo);
            param.setSubject(courseName);
            param.setProduct_code("QUICK_MSECURITY_PAY");
            param.setTotal_amount(amount);

            aliParams = OrderUtil.buildOrderParamMap(APP_ID, JSON.toJSONString(param),alinotifyUrl);
            sign=OrderUtil.getParam(aliParams);
            return sign;
        }

        return  null;
    }

    @OnClick(R.id.btn_surePay)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_surePay:

                // type decides the path. WeChat asks the server for prepay parameters. For Alipay,
                // getSign must run before doAliPay, because doAliPay reads the sign field that
                // getSign fills.
                if (type==0){   //微信支付

                    mPresenter.getWxOrderInfo(orderNo,sign);

                }else if (type==1){ //支付宝支付

                    //获取签名
                    getSign(type);
                    mPresenter.doAliPay(sign);
                }
                break;
        }
    }

    @Override
    public void onSuccess(Object t) {
        // Results are told apart by type. A BaseObjectUtil tagged ALI_PAY carries the signed
        // string for doAlipay, and a WxParam goes to doWxPay. Anything else, such as an OrderInfo,
        // is ignored here.
        if (t instanceof BaseObjectUtil){
            BaseObjectUtil baseObjectUtil = (BaseObjectUtil) t;
            String tag = baseObjectUtil.getCode();
            String singStr = baseObjectUtil.getObject();

            if ("ALI_PAY".equals(tag)){
                doAlipay(singStr);
            }
        }else if (t instanceof WxParam){
            doWxPay((WxParam)t);
        }
    }

    @Override
    public void onFailure(Object obj) {
        // The cast relies on the presenter passing the server's message string.
        ToastUtil.showCenterToast(this, (String) obj);
    }

    @Override
    protected MyOrderPresenter createPresenter() {
        // The presenter keeps this activity as its context for reading the stored user and sending
        // requests.
        return new MyOrderPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_pay;
    }
}
