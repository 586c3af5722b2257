/*
 * Holds one carousel entry as public string fields: title, link, picture, admin id and timestamps.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 首页轮播图数据层
 */
public class BeanBinnal {
    public String id;
    public String title;
    public String url;
    public String pic;
    public String adminid;
    public String createtime;
    public String updatetime;
}
