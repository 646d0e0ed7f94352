package com.brivatix.chaoaicai.updateapp.presenter;

import android.os.Handler;
import android.os.Message;

import com.brivatix.chaoaicai.common.base.BaseActivity;
import com.brivatix.chaoaicai.common.base.BasePresenter;
import com.brivatix.chaoaicai.common.base.IBaseView;
import com.brivatix.chaoaicai.common.constant.NetWorkConstant;
import com.brivatix.chaoaicai.common.net.RequestManager;
import com.brivatix.chaoaicai.common.net.handle.RxSubscriber;
import com.brivatix.chaoaicai.common.util.FileUtil;
import com.brivatix.chaoaicai.common.util.LogUtil;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;

import okhttp3.ResponseBody;

/**
 * Downloads the new apk into FileUtil's "apk" folder and reports to the screen's Handler:
 * UPDATE_PROGRESS (arg1 = percent), DOWN_FILE_SUCCESS, DOWN_FILE_ERROR, or DOWN_FILE_DATE_ERROR
 * when the server certificate is out of its validity period (usually a wrong phone clock).
 */
public class UpdateTipPresenter extends BasePresenter<IBaseView> {
    private static final String TAG_DOWNLOAD = "downLoadFile";

    private BaseActivity mContext;
    private RequestManager manager;

    public UpdateTipPresenter(BaseActivity context) {
        mContext = context;
        manager = new RequestManager();
    }

    /**
     * The body arrives on an io thread, where the file is written; the messages go through the
     * handler to the main thread.
     */
    public void downLoadFile(String url, final Handler handler) {
        final File apkFile = new FileUtil(mContext).createNewFile("apk", "hexue_android.apk");
        manager.downLoadFileByUrl(mContext, TAG_DOWNLOAD, url, new RxSubscriber<ResponseBody>() {
            private boolean dateError;

            @Override
            protected void onSuccess(ResponseBody body) {
                if (writeFile(body, apkFile, handler, this)) {
                    sendMessage(handler, NetWorkConstant.TIMEOUT.DOWN_FILE_SUCCESS, 100);
                } else if (!isDisposed()) {
                    sendMessage(handler, NetWorkConstant.TIMEOUT.DOWN_FILE_ERROR, 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                dateError = isCertificateDateError(e);
                super.onError(e);
            }

            @Override
            protected void onFailture(String errorCode, String errorMsg) {
                sendMessage(handler, dateError ? NetWorkConstant.TIMEOUT.DOWN_FILE_DATE_ERROR
                        : NetWorkConstant.TIMEOUT.DOWN_FILE_ERROR, 0);
            }
        });
    }

    /**
     * Stops the download; nothing more is reported.
     */
    public void cancelRequest() {
        manager.remove(TAG_DOWNLOAD);
    }

    /**
     * Copies the body into the file, sending a progress message whenever the percent changes.
     * Returns false on an error or when the download was cancelled.
     */
    private boolean writeFile(ResponseBody body, File file, Handler handler, RxSubscriber<ResponseBody> subscriber) {
        long total = body.contentLength();
        long done = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        InputStream is = body.byteStream();
        OutputStream os = null;
        try {
            os = new FileOutputStream(file);
            int read;
            while ((read = is.read(buffer)) != -1) {
                if (subscriber.isDisposed()) {
                    return false;
                }
                os.write(buffer, 0, read);
                done += read;
                // Without a length (chunked answer) there is no percent to show.
                if (total > 0) {
                    int percent = (int) (done * 100 / total);
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        sendMessage(handler, NetWorkConstant.TIMEOUT.UPDATE_PROGRESS, percent);
                    }
                }
            }
            os.flush();
            return true;
        } catch (IOException e) {
            LogUtil.logE("downLoadFile: " + e);
            return false;
        } finally {
            close(is);
            close(os);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    private static void sendMessage(Handler handler, int what, int arg1) {
        if (handler != null) {
            Message msg = handler.obtainMessage(what);
            msg.arg1 = arg1;
            handler.sendMessage(msg);
        }
    }

    /**
     * An expired or not yet valid certificate anywhere in the cause chain, e.g. an
     * SSLHandshakeException caused by a CertificateExpiredException.
     */
    private static boolean isCertificateDateError(Throwable e) {
        while (e != null) {
            if (e instanceof CertificateExpiredException || e instanceof CertificateNotYetValidException) {
                return true;
            }
            e = e.getCause();
        }
        return false;
    }
}
