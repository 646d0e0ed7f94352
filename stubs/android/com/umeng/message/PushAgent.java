package com.umeng.message;

import android.content.Context;

/**
 * Stand-in for the Umeng push SDK. There is no push server here, so registration reports a
 * failure and no device token is ever handed out.
 */
public class PushAgent {
    private static PushAgent instance;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        callback.onFailure("-1", "no push server");
    }

    public void onAppStart() {
    }
}
