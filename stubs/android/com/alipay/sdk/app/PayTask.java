package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay app-pay SDK (com.alipay.sdk.app.PayTask), which needs the Alipay app or
 * its web service: every payment answers unpaid, resultStatus "6001" (cancelled by the user).
 */
public class PayTask {

    /**
     * Test hook: the resultStatus of the next payV2 call (e.g. "9000", paid); it then goes back to
     * null, which means unpaid. Only test code sets it.
     */
    public static volatile String nextResultStatus;

    public PayTask(Activity activity) {
    }

    /**
     * Called off the main thread. The answer has the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = nextResultStatus;
        nextResultStatus = null;
        Map<String, String> result = new HashMap<>();
        if (status == null) {
            result.put("resultStatus", "6001");
            result.put("memo", "用户取消");
        } else {
            result.put("resultStatus", status);
            result.put("memo", "");
        }
        result.put("result", "");
        return result;
    }
}
