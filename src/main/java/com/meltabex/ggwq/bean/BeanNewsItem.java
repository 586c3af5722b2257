/*
 * Serializable news item shown under a home-page category, with id, title, content and picture.
 */
package com.meltabex.ggwq.bean;

import java.io.Serializable;

/**
 * Describe: 首页分类对应的资讯数据层
 */
public class BeanNewsItem implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String content;
    public String picture;
}
