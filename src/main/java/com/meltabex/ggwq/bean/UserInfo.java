package com.meltabex.ggwq.bean;

/**
 * Describe: 用户信息数据层
 */
public class UserInfo {
    /**
     * Every field, userage and usergold included, is a string; the session token sits in the same
     * object.
     */
    public String id;
    public String username;//用户名称
    public String userpwd;//用户密码
    public String useremail;//用户邮箱
    public String userphone;//用户手机
    public String usersex;//用户性别
    public String usertel;//用户固定电话
    public String shenfenz;//用户身份证
    public String cityid;//用户所在城市编号
    public String cityname;//用户所在城市
    public String userage;//用户年龄
    public String adminid;
    public String createtime;
    public String updatetime;
    public String usergold;
    public String token;
}
