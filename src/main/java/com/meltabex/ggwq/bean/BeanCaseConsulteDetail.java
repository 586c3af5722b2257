/*
 * Holds a consultation's class name, content, order code, pay status, money and phone, all as
 * strings.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 案例详情咨询数据层
 */
public class BeanCaseConsulteDetail {
    public String classname;
    public String content;
    public String ordercode;
    public String paystatus;
    public String money;
    public String usertel;
}
