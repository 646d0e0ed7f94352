/*
 * Serves the e-book reader screen: it fetches one book's details, saves a bookmark and records
 * reading progress, each for the signed-in user. Every call reads the stored UserInfo and sends
 * its auth as auth_fix along with the book id; without a stored user, none of them sends anything.
 * Only getEbookInfo and addEBookMarket report to the view. getEbookInfo turns error code -2 into
 * its own tagged failure.
 */
package com.renvenia.college.presenter;

import com.alibaba.fastjson.JSON;
import com.renvenia.college.bean.MaterialInfo;
import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.BaseObjectUtil;
import com.brivatix.chaoaicai.common.util.CommonFunctionUtil;

import java.util.HashMap;

/**
 * MaterialShowPresenter.
 * 资料展示
 */
public class MaterialShowPresenter extends BasePresenter<IBaseView> {

    private RequestManager manager;

    private BaseActivity mContext;

    public MaterialShowPresenter(BaseActivity context) {
        this.mContext = context;
        manager = new RequestManager();

    }

    /**
     * 获取电子资料详情
     *
     * @param ebookId      电子书籍标示
     * @param courseOpenId 课程开通号
     */
    public void getEbookInfo(String ebookId, String courseOpenId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("ebookId", ebookId);
            paramMap.put("courseOpenId", courseOpenId);
            manager.requestDataByPost(mContext, "getEbookInfo", "api/GetEbookInfo", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // The parsed MaterialInfo is passed on without a null check; an empty
                            // reply gives no callback.
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                MaterialInfo materialInfo = JSON.parseObject(result, MaterialInfo.class);
                                getView().onSuccess(materialInfo);
                            }
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg, String errContent) {
                            // Code -2 reaches the view as a BaseObjectUtil tagged
                            // GET_MATERIAL_PAY_MONEY and carrying errContent, so the view can tell
                            // it apart from plain message failures. A null or any other code falls
                            // to the else branch and sends errMsg as a string.
                            if ("-2".equals(errCode)) {
                                getView().onFailure(new BaseObjectUtil("GET_MATERIAL_PAY_MONEY", errContent));
                            } else {
                                getView().onFailure(errMsg);
                            }
                        }
                    });
        }
    }

    /**
     * 添加电子书签
     *
     * @param page         页码
     * @param ebookId      电子书籍标识
     */
    public void addEBookMarket(int page, String ebookId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("ebookId", ebookId);
            paramMap.put("page", page);
            manager.requestDataByPost(mContext, "addEBookMarket", "api/AddEbookmark", paramMap,
                    new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String result) {
                            // The reply body is not read. Any non-empty reply is reported as
                            // success with true, while an empty one gives no callback.
                            if (!CommonFunctionUtil.isEmpty(result)) {
                                getView().onSuccess(true);
                            }
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            getView().onFailure(errMsg);
                        }
                    });
        }
    }

    /**
     * 更新电子书阅读记录
     *
     * @param page    页码
     * @param ebookId 电子书籍标识
     */
    public void addEBookLog(int page, String ebookId) {
        HashMap<String, Object> paramMap = new HashMap<>();
        UserInfo userInfo = UserInfoModel.getUserInfo(mContext);
        if (userInfo != null) {
            paramMap.put("auth_fix", userInfo.getAuth());
            paramMap.put("ebookId", ebookId);
            paramMap.put("page", page);
            // Progress is posted through a subscriber that overrides no callbacks, so nothing here
            // reaches the view whether the request succeeds or fails.
            manager.requestDataByPost(mContext, "addEBookLog", "api/UpdateEbookLog", paramMap,
                    new RxSubscriber<String>() {});
        }

    }
}
