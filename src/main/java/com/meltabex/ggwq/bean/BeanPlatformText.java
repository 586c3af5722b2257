/*
 * Holds one platform text entry: id, content, admin id and create and update timestamps.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 平台文本数据层
 */
public class BeanPlatformText {
    public String id;
    public String content;
    public String adminid;
    public String createtime;
    public String updatetime;
}
