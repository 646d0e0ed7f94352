/*
 * Assembles the unsigned parameters of an Alipay app payment and turns a parameter map into a
 * sorted, URL-encoded query string. The map from buildOrderParamMap can go straight into getParam.
 */
package com.renvenia.college.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 支付宝APP支付订单参数
 */
public class OrderUtil {

    /**
     * The order parameters of alipay.trade.app.pay, without the signature (the server signs).
     *
     * @param bizContent 业务参数JSON（out_trade_no、total_amount等）
     * @param notifyUrl  支付结果异步通知地址，为空时不传
     */
    public static Map<String, String> buildOrderParamMap(String appId, String bizContent, String notifyUrl) {
        // A HashMap keeps no key order; getParam sorts the keys before joining.
        Map<String, String> params = new HashMap<>();
        params.put("app_id", appId);
        params.put("biz_content", bizContent);
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA2");
        // The device's local time at the moment of the call, in a fixed pattern.
        params.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        params.put("version", "1.0");
        // Both null and "" leave notify_url out of the map.
        if (!TextUtils.isEmpty(notifyUrl)) {
            params.put("notify_url", notifyUrl);
        }
        return params;
    }

    /**
     * The query string of the parameters: keys sorted, values URL-encoded (UTF-8), joined by "&",
     * e.g. "app_id=1&biz_content=%7B...%7D&charset=utf-8&...".
     */
    public static String getParam(Map<String, String> params) {
        List<String> keys = new ArrayList<>(params.keySet());
        // Plain string order, e.g. app_id, biz_content, charset, method, notify_url, sign_type,
        // timestamp, version.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (String key : keys) {
            // The separator goes only between pairs, so an empty map gives "".
            if (sb.length() > 0) {
                sb.append('&');
            }
            String value = params.get(key);
            // A null value becomes "key="; URLEncoder turns a space into "+" and "{" into "%7B".
            sb.append(key).append('=').append(encode(value == null ? "" : value));
        }
        return sb.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always supported.
            throw new IllegalStateException(e);
        }
    }
}
