/*
 * Serializable category record with id, title, content and picture, so it can be passed and read
 * back as an Intent extra.
 */
package com.meltabex.ggwq.bean;

import java.io.Serializable;

/**
 * Describe:自定义和网站的分类数据层
 */
public class BeanCla implements Serializable {
    private static final long serialVersionUID = 1L;
    public String id;
    public String title;
    public String content;
    public String picture;
}
