/*
 * Holds one payment order: the order number and two notification callback URLs, one for each of
 * two payment channels, as plain Strings with direct accessors.
 */
package com.renvenia.college.bean;

/**
 * @Description: 订单信息
 */
public class OrderInfo {
    // TODO 订单号
    private String orderNumber;
    // TODO 支付宝回调
    private String alinotify_url;
    // TODO 微信回调
    private String webchartnotify_url;

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * The field and accessor names keep underscores, unlike the capitalised fields of the other
     * beans.
     */
    public String getAlinotify_url() {
        return alinotify_url;
    }

    public void setAlinotify_url(String alinotify_url) {
        this.alinotify_url = alinotify_url;
    }

    public String getWebchartnotify_url() {
        return webchartnotify_url;
    }

    public void setWebchartnotify_url(String webchartnotify_url) {
        this.webchartnotify_url = webchartnotify_url;
    }
}
