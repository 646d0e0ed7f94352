/*
 * Holds the five prepay fields as strings behind plain getters and setters, with no checks or
 * logic of its own.
 */
package com.renvenia.college.bean;

/**
 * WeChat prepay parameters (api/new/GetPrepayId, the whole answer), copied into a PayReq.
 */
public class WxParam {
    // 商户号
    private String partnerId;
    // 预支付交易会话ID
    private String prepay_id;
    // 随机字符串
    private String nonceStr;
    // 时间戳（秒）
    private String timeStamp;
    // 签名
    private String sign;

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    /**
     * The accessor pair keeps the field's underscore, so the bean property is named prepay_id,
     * unlike the camel-case names of the other four fields.
     */
    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public void setNonceStr(String nonceStr) {
        this.nonceStr = nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    /**
     * The timestamp stays a string here, so no number parsing happens when it is read or written.
     */
    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
