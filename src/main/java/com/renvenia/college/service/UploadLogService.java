/*
 * Posts study progress to the server in the background, choosing the endpoint by the intent
 * action. "VIDEO_LOG" sends logId, videoEndTime and cellLogId to api/UpdateLogInfo. "EBOOK_LOG"
 * sends logId, page and viewCount to api/UpdateEbookLog. Both requests include the stored user's
 * auth as "auth_fix". Nothing is sent when no user info is stored, the bundle is missing or the
 * action is anything else, and success or failure is only logged.
 */
package com.renvenia.college.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.bean.UserInfo;
import com.brivatix.chaoaicai.common.bean.UserInfoModel;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.LogUtil;

import java.util.HashMap;

public class UploadLogService extends IntentService {

    /**
     * Created on the first upload and reused for later intents handled by the same service
     * instance.
     */
    private RequestManager manager;

    public UploadLogService() {
        super("UploadLogService");
    }

    /**
     * oper becomes the intent action, so it must be "VIDEO_LOG" or "EBOOK_LOG" for anything to be
     * uploaded; the bundle supplies the string fields that branch reads.
     */
    public static void startUploadStudyInfoService(BaseActivity mActivity, String oper, Bundle bundle) {
        Intent intent = new Intent(mActivity, UploadLogService.class);
        intent.putExtra("extras", bundle);
        intent.setAction(oper);
        mActivity.startService(intent);
    }

    @Override
    protected void onHandleIntent(@Nullable final Intent intent) {
        // The bundle is read before branching because both actions take their fields from it.
        String act = intent.getAction();
        Bundle bundle = intent.getBundleExtra("extras");
        if ("VIDEO_LOG".equals(act)) {
            // The auth token comes from the stored user; if there is none, the upload is skipped
            // silently.
            UserInfo userInfo = UserInfoModel.getUserInfo(getApplicationContext());
            if (userInfo != null) {
                String auth = userInfo.getAuth();
                if (bundle != null) {
                    String logId = bundle.getString("logId");
                    String videoEndTime = bundle.getString("videoEndTime");
                    String cellLogId = bundle.getString("cellLogId");
                    // Bundle values go in as strings, and a key missing from the bundle is put in
                    // the map as null.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("auth_fix", auth);
                    map.put("logId", logId);
                    map.put("videoEndTime", videoEndTime);
                    map.put("cellLogId", cellLogId);
                    if (manager == null) {
                        manager = new RequestManager();
                    }
                    // Both branches pass the same "uploadStudyInfo" string as the first request
                    // argument and differ only in endpoint and fields.
                    manager.requestDataByPostService(getApplicationContext(), "uploadStudyInfo", "api/UpdateLogInfo", map, new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            LogUtil.logE("<-------------uploadStudyInfoSuccess--->");
                        }

                        // Failure is only logged with its message; the request is not retried and
                        // the caller gets no result.
                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            LogUtil.logE("<-------------uploadStudyInfoononFailture--->" + errMsg);
                        }

                    });
                }
            }
        } else if ("EBOOK_LOG".equals(act)) {
            // Same user check as the video branch: the request needs a logged-in user's auth.
            UserInfo userInfo = UserInfoModel.getUserInfo(getApplicationContext());
            if (userInfo != null) {
                String auth = userInfo.getAuth();
                if (bundle != null) {
                    String logId = bundle.getString("logId");
                    String page = bundle.getString("page");
                    String viewCount = bundle.getString("viewCount");
                    // Page and view count are sent exactly as the caller put them in the bundle,
                    // as strings.
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("auth_fix", auth);
                    map.put("logId", logId);
                    map.put("page", page);
                    map.put("viewCount", viewCount);
                    if (manager == null) {
                        manager = new RequestManager();
                    }
                    // Posts the e-book fields to a different endpoint than the video branch.
                    manager.requestDataByPostService(getApplicationContext(), "uploadStudyInfo", "api/UpdateEbookLog", map, new RxSubscriber<String>() {
                        @Override
                        protected void onSuccess(String response) {
                            LogUtil.logE("<-------------uploadStudyInfoonSuccess--->");
                        }

                        @Override
                        protected void onFailture(String errCode, String errMsg) {
                            // As with video logs, an error is only written to the log.
                            LogUtil.logE("<-------------uploadStudyInfoononFailture--->" + errMsg);
                        }
                    });
                }
            }
        }
    }

}
