/*
 * Holds one dialogue line of a case: its id, a weiquserid value and the content.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 案例对话数据层
 */
public class BeanDH {
    public String id;
    public String weiquserid;
    public String content;
}
