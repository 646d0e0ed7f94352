/*
 * Downloads a video by URL into the "education" folder as id + ".mp4" and reports progress to a
 * Handler registered for that id. startDownService puts the Handler into a static map and starts
 * the service with a bundle holding "url" and "id". onHandleIntent replaces any old file and has
 * RequestManager fetch the body, whose callback copies it in 1 KB chunks. After each chunk it
 * stores a percentage in shared preferences and messages the Handler. stopService clears and
 * removes every Handler and stops the service through the shared static Intent.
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
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.ResponseBody;

public class DownLoadFileService extends IntentService {

    /**
     * Handlers keyed by download id. The static start and stop methods write this map, and the
     * download callback reads it on every chunk, so it is a concurrent map.
     */
    private static ConcurrentHashMap<String, Handler> mHandlers = new ConcurrentHashMap<>();
    private RequestManager manager;
    /**
     * One Intent object is reused across calls: each start overwrites its action and extras.
     * stopService needs it to stop the service. It is null before the first start and after a
     * stop.
     */
    private static Intent mIntent;

    /**
     * Messages are routed by the bundle's "id", not by this id argument, so the two must be equal
     * or the Handler never hears from the download.
     */
    public static void startDownService(BaseActivity mActivity, Handler mHandler, Bundle bundle, String id) {
        mHandlers.put(id, mHandler);
        if (mIntent == null) {
            mIntent = new Intent(mActivity, DownLoadFileService.class);
        }
        mIntent.setAction("DOWN_FILE");
        mIntent.putExtra("extras", bundle);
        mActivity.startService(mIntent);
    }

    public DownLoadFileService() {
        super("DownLoadFileService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        // IntentService hands intents to this method one at a time on its worker thread; any
        // action other than "DOWN_FILE" is ignored.
        if ("DOWN_FILE".equals(intent.getAction())) {
            Bundle bundle = intent.getBundleExtra("extras");
            if (bundle != null) {
                String url = bundle.getString("url");
                final String id = bundle.getString("id");
                // Created lazily and reused for later intents handled by this service instance.
                if (manager == null) {
                    manager = new RequestManager();
                }
                final FileUtil fu = new FileUtil(getApplicationContext());
                final String fileName = id + ".mp4";
                // The existing file for the same id, complete or partial, is deleted so the
                // download is written into a freshly created file.
                if (fu.isExist("education", fileName)) {
                    new File(fu.getFilePath("education", fileName)).delete();
                }
                final File outPutFile = fu.createNewFile("education", fileName);
                manager.downLoadFileByUrl(getApplicationContext(), "downLoadFile" + id, url, new RxSubscriber<ResponseBody>() {
                    @Override
                    protected void onSuccess(ResponseBody body) {
                        if (body != null) {
                            long total = 0;
                            // The length the response reports, unboxed to long when compared with
                            // the running total to spot the final chunk.
                            Long contentLength = body.contentLength();
                            byte[] buffer = new byte[1024];
                            int len = 0;
                            // Both streams are closed however the loop ends.
                            try (InputStream is = body.byteStream();
                                 FileOutputStream fos = new FileOutputStream(outPutFile)) {
                                while ((len = is.read(buffer)) != -1) {
                                    fos.write(buffer, 0, len);
                                    total += len;
                                    // The Handler is looked up again for each chunk. Once
                                    // stopService removes it, messages stop, but the remaining
                                    // bytes are still written to the file.
                                    Handler handler = mHandlers.get(id);
                                    if (handler != null) {
                                        Message msg = new Message();
                                        // Completion is detected only when the bytes written equal
                                        // the reported length exactly.
                                        if (total == contentLength) {
                                            // download finished
                                            SharedPrefUtil.getInstant(getApplicationContext()).putData(fileName + "_progress", 100);
                                            // the flag StudyResourceFragment reads before it plays the local file
                                            SharedPrefUtil.getInstant(getApplicationContext()).putData(fileName, true);
                                            msg.what = CommonConstant.FINISH_DOWN;
                                            msg.obj = id;
                                            handler.sendMessage(msg);
                                        } else {
                                            // progress update in percent
                                            SharedPrefUtil.getInstant(getApplicationContext()).putData(fileName + "_progress", 
                                                    (int)((float)total / (float)contentLength * 100));
                                            msg.what = CommonConstant.UPDATE_DOWN_PROGRESS;
                                            msg.obj = id;
                                            handler.sendMessage(msg);
                                        }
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

    /**
     * Pending messages are dropped from every Handler before it is removed. ConcurrentHashMap lets
     * entries be removed while its key set is being iterated.
     */
    public static void stopService(BaseActivity mActivity) {
        if (mHandlers != null) {
            for (String id : mHandlers.keySet()) {
                mHandlers.get(id).removeCallbacksAndMessages(null);
                mHandlers.remove(id);
            }
        }
        // The service can only be stopped once it has been started through startDownService,
        // because stopping needs the saved Intent; clearing it makes the next start build a new
        // one.
        if (mIntent != null && mActivity != null) {
            mActivity.stopService(mIntent);
            mIntent = null;
        }
    }

}
