/*
 * Sends the order and payment requests of the purchase screens and hands their parsed replies to
 * the attached view. Each method reads the stored user, adds its auth value under auth_fix, and
 * posts one request through a single shared RequestManager. Replies reach the view's onSuccess as
 * OrderInfo, WxParam, or a BaseObjectUtil tagged ALI_PAY. Server errors reach onFailure as the
 * message string.
 */
package com.renvenia.college.main.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.renvenia.college.bean.OrderInfo;
import com.renvenia.college.bean.WxParam;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.constant.RequestConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;
import com.brivatix.chaoaicai.common.util.DeviceInfoUtil;

import java.util.HashMap;

public class MyOrderPresenter extends BasePresenter<IBaseView> {
    private BaseActivity mContext;
    private RequestManager manager;

    /**
     * One RequestManager is made per presenter and shared by all four request methods.
     */
    public MyOrderPresenter(BaseActivity context){
        mContext=context;
        manager=new RequestManager();
    }

    //创建订单
    public void createOrder(String courseOpenId){
        // Without a stored user nothing is sent, and the view gets neither onSuccess nor
        // onFailure.
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("auth_fix",userInfo.getAuth());
            params.put("courseOpenId",courseOpenId);
            // On success the body is parsed into OrderInfo. A parse error or an exception from the
            // view is only printed, so the view again gets no callback. On failure only the
            // message reaches onFailure; errCode is dropped.
            manager.requestDataByPost(mContext, "createOrder", RequestConstant.CREATE_ORDER, params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String o) {
                    try {
                        OrderInfo orderInfo = JSON.parseObject(o,OrderInfo.class);
                        getView().onSuccess(orderInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String msg) {
                    getView().onFailure(msg);
                }
            });
        }
    }

    //创建资料订单
    public void createMaterialOrder(String ebookId){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("auth_fix",userInfo.getAuth());
            params.put("ebookId",ebookId);
            // Same flow as createOrder, with ebookId in place of courseOpenId. The view receives
            // an OrderInfo in both cases and cannot tell them apart by type.
            manager.requestDataByPost(mContext, "createMaterialOrder", RequestConstant.CREATE_MATERIAL_ORDER, params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String o) {
                    try {
                        OrderInfo orderInfo = JSON.parseObject(o,OrderInfo.class);
                        getView().onSuccess(orderInfo);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String msg) {
                    getView().onFailure(msg);
                }
            });
        }
    }

    //获取微信支付参数
    public void getWxOrderInfo(String orderNumber, String sign){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("auth_fix",userInfo.getAuth());
            params.put("orderNumber",orderNumber);
            // The device IP is sent with the order number. The reply is parsed into WxParam, which
            // OrderPayActivity.onSuccess passes to doWxPay.
            params.put("ip", DeviceInfoUtil.getIp(mContext));

            manager.requestDataByPost(mContext, "getWxOrderInfo", "api/new/GetPrepayId", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String o) {
                    try {

                        WxParam param = JSON.parseObject(o,WxParam.class);
                        getView().onSuccess(param);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String msg) {
                    getView().onFailure(msg);
                }
            });
        }
    }

    //支付宝签名
    public void doAliPay(String singStr){
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo!=null){
            HashMap<String,Object> params=new HashMap<>();
            params.put("auth_fix",userInfo.getAuth());
            params.put("singStr",singStr);

            // The string to sign goes to the RSASign endpoint. The reply is a JSON object whose
            // singStr field holds the signed text.
            manager.requestDataByPost(mContext, "doAliPay", "api/new/RSASign", params, new RxSubscriber<String>() {
                @Override
                protected void onSuccess(String o) {
                    try {
                        JSONObject object = JSON.parseObject(o);
                        // This local singStr shadows the argument and holds the server's value.
                        // ALI_PAY is the code OrderPayActivity.onSuccess matches before it starts
                        // the Alipay SDK.
                        String singStr = CommonFunctionUtil.getValueFromJson(object, "singStr");
                        getView().onSuccess(new BaseObjectUtil("ALI_PAY",singStr));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onFailture(String errCode, String msg) {
                    getView().onFailure(msg);
                }
            });
        }
    }
}
