/*
 * Holds one case record as three public strings: an id, a title and its content.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 案例数据层
 */
public class BeanCase {
    public String id;
    public String title;
    public String content;
}
