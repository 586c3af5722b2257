/*
 * Pairs a city id with its city name, both as public strings.
 */
package com.meltabex.ggwq.bean;

/**
 * Describe: 城市数据
 */
public class BeanCity {
    public String cityid;
    public String cityname;
}
