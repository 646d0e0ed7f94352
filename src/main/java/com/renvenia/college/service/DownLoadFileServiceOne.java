/*
 * Downloads a video by URL into the "education" folder as id + ".mp4" and reports progress to one
 * static Handler. startDownService stores that Handler and starts the service with a bundle
 * holding "url" and "id". onHandleIntent deletes any old file, creates a new one and streams the
 * response body into it in 1 KB chunks. After each chunk it records a percentage in shared
 * preferences and sends the Handler a progress or finish message. Unlike DownLoadFileService, it
 * keeps no per-id Handlers and sets no completion flag besides the 100 percent entry.
 */
package com.renvenia.college.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.brivatix.chaoaicai.common.util.SharedPrefUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownLoadFileServiceOne extends IntentService {

    /**
     * A single Handler shared by all downloads. Each start replaces it, so chunks of an earlier
     * download still running are reported to the newest Handler; msg.obj carries the id so it can
     * tell them apart.
     */
    private static Handler mHandler;
    private RequestManager manager;

    /**
     * A new Intent is built on every call, so nothing needs to be kept for stopService.
     */
    public static void startDownService(BaseActivity mActivity, Handler mHandler, Bundle bundle) {
        DownLoadFileServiceOne.mHandler = mHandler;
        Intent intent = new Intent(mActivity, DownLoadFileServiceOne.class);
        intent.setAction("DOWN_FILE");
        intent.putExtra("extras", bundle);
        mActivity.startService(intent);
    }

    public DownLoadFileServiceOne() {
        super("DownLoadFileService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // Only "DOWN_FILE" intents are handled; others are dropped.
        if ("DOWN_FILE".equals(intent.getAction())) {
            Bundle bundle = intent.getBundleExtra("extras");
            if (bundle != null) {
                String url = bundle.getString("url");
                final String id = bundle.getString("id");
                // Built once per service instance and reused for later intents.
                if (manager == null) {
                    manager = new RequestManager();
                }
                final FileUtil fu = new FileUtil(getApplicationContext());
                final String fileName = id + ".mp4";
                // Deleting the previous file for this id means a new download never mixes with
                // bytes from an earlier one.
                if (fu.isExist("education", fileName)) {
                    new File(fu.getFilePath("education", fileName)).delete();
                }
                final File outPutFile = fu.createNewFile("education", fileName);
                manager.downLoadFileByUrl(getApplicationContext(), "downLoadFile" + id, url, new RxSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody body) {
                        if (body != null) {
                            long total = 0;
                            // Compared with the running total after every chunk; it is unboxed to
                            // long for the comparison.
                            Long contentLength = body.contentLength();
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Both streams are closed however the loop ends.
                            try (InputStream is = body.byteStream();
                                 FileOutputStream fos = new FileOutputStream(outPutFile)) {
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    total += len;
                                    // mHandler is used without a null check, so startDownService
                                    // must have set it before any chunk arrives.
                                    Message msg = new Message();
                                    // The finish message is sent only when the written byte count
                                    // equals the reported length exactly.
                                    if (total == contentLength) {
                                        // download finished
                                        SharedPrefUtil.getInstant(getApplicationContext()).putData(fileName + "_progress", 100);
                                        msg.what = CommonConstant.FINISH_DOWN;
                                        msg.obj = id;
                                        mHandler.sendMessage(msg);
                                    } else {
                                        // progress update in percent
                                        SharedPrefUtil.getInstant(getApplicationContext()).putData(fileName + "_progress",
                                                (int)((float)total / (float)contentLength * 100));
                                        msg.what = CommonConstant.UPDATE_DOWN_PROGRESS;
                                        msg.obj = id;
                                        mHandler.sendMessage(msg);
                                    }
                                }
                            } catch (FileNotFoundException e) {
                                LogUtil.logE("File 异常:" + e.getLocalizedMessage());
                            } catch (IOException e) {
                                LogUtil.logE("IO 异常:" + e.getLocalizedMessage());
                            }
                        }
                    }
                });
            }
        }
    }

    public static void stopService(BaseActivity mActivity) {
        // Stops the service by class with a fresh Intent, since no Intent is stored here.
        mActivity.stopService(new Intent(mActivity, DownLoadFileServiceOne.class));
    }

}
