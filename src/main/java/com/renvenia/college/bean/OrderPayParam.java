package com.renvenia.college.bean;

/**
 * The business parameters of an Alipay app payment, serialised with JSON.toJSONString into
 * biz_content. The getters are named after Alipay's keys (e.g. getOut_trade_no gives
 * "out_trade_no"), so do not rename them.
 */
public class OrderPayParam {
    // 订单有效时间，如 30m
    private String timeout_express;
    // 商品描述
    private String body;
    // 商户订单号
    private String out_trade_no;
    // 商品标题
    private String subject;
    // 产品码，固定 QUICK_MSECURITY_PAY
    private String product_code;
    // 订单金额（元）
    private String total_amount;

    public String getTimeout_express() {
        return timeout_express;
    }

    public void setTimeout_express(String timeout_express) {
        this.timeout_express = timeout_express;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getProduct_code() {
        return product_code;
    }

    public void setProduct_code(String product_code) {
        this.product_code = product_code;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }
}
