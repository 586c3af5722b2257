/*
 * Serializable holder for payment request fields: nonce string, prepay id, timestamp, signature,
 * subject, body, total fee, trade number and tn, all kept as strings.
 */
package com.meltabex.ggwq.bean;

import java.io.Serializable;

/**
 * Describe: 支付数据层
 */
public class BeanDD implements Serializable {
    public String noncestr;
    public String prepayid;
    public String timestamp;
    public String sign;
    public String subject;
    public String body;
    public String total_fee;
    public String out_trade_no;
    public String tn;
}
