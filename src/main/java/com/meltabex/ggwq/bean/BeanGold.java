/*
 * Holds a gold entry as three public strings: number, huodefangshi and shuoming.
 */
package com.meltabex.ggwq.bean;

public class BeanGold {
    public String number;
    public String huodefangshi;
    public String shuoming;
}
