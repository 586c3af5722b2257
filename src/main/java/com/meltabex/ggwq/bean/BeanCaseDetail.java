/*
 * Holds a case's detail: its content, four picture strings and a list of BeanDH dialogue entries.
 */
package com.meltabex.ggwq.bean;

import java.util.List;

/**
 * Describe: 案例明细数据层
 */
public class BeanCaseDetail {
    public String id;
    public String content;
    public String pic1;
    public String pic2;
    public String pic3;
    public String pic4;
    public List<BeanDH> duihua;
}
