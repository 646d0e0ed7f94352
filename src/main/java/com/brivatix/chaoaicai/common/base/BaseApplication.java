/*
 * Process-wide setup run when the application starts: it sets up the Fresco image pipeline,
 * initialises the Umeng SDK and registers for push. Registration finishes asynchronously, and on
 * success the device token is stored in CommonConstant.UMENG_TOKEN for other code to read.
 * Extending MultiDexApplication installs multidex support for the app.
 */
package com.brivatix.chaoaicai.common.base;

import androidx.multidex.MultiDexApplication;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.brivatix.chaoaicai.common.constant.CommonConstant;
import com.brivatix.chaoaicai.common.util.LogUtil;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

public class BaseApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        // Fresco must be initialized before any of its views inflate.
        // Java memory chunks and transcoder: images load without Fresco's native libraries.
        Fresco.initialize(getApplicationContext(), ImagePipelineConfig.newBuilder(getApplicationContext())
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .build(), null, false);

        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_APPKEY");
        // Enables the SDK's logging output.
        UMConfigure.setLogEnabled(true);//设置组件化的Log开关

        PushAgent mPushAgent = PushAgent.getInstance(this);
        //注册推送，成功后保存device token
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil.logE("device token: " + deviceToken);
                CommonConstant.UMENG_TOKEN = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                // A failure is only logged, and the stored token stays unchanged.
                LogUtil.logE("<-----------------register failure: " + s + " " + s1);
            }
        });

    }


}
