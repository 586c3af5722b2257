/*
 * Holds the server endpoint URLs, customer-service phone numbers, status codes and sex labels as
 * compile-time constants. Login, register, verification code and password recovery use HTTPS, and
 * the other endpoints use HTTP on the same host. PIC_IP is the bare host used as the WebView base
 * URL, and IP is that host with the index.php/ prefix.
 */
package com.meltabex.ggwq.util;

public class Config1 {
	public static final String IP = "http://app.service.example/index.php/";
	public static final String PIC_IP = "http://app.service.example";

	// 数据
	public static final String LOGIN_LOGIN = "https://app.service.example/index.php/api/User/userlogin";
	public static final String LOGIN_REGISTER = "https://app.service.example/index.php/api/User/register";
	public static final String SENDMESS = "https://app.service.example/index.php/api/user/sendcode";
	public static final String LOGIN_FINDPASS = "https://app.service.example/index.php/api/User/findpwd";
	public static final String APP_GOLD = "http://app.service.example/index.php/api/user/gold";
	public static final String APP_ABOUT = "http://app.service.example/index.php/api/user/aboutus";
	public static final String SERVICE_ONLINE = "http://app.service.example/index.php/api/Index/serviceonline";
	public static final String UPDATE_PERSONALINFO = "http://app.service.example/index.php/api/User/myupdate";
	public static final String APPLY_SERVICE = "http://app.service.example/index.php/api/Index/applyservice";
	public static final String ALLCITY = "http://app.service.example/index.php/api/User/allcity";
	public static final String MAIN_LB = "http://app.service.example/index.php/api/index/lunbotu";
	public static final String LAWSCLASS = "http://app.service.example/index.php/api/index/lawsclass";
	/**
	 * Receives the general consultation form with content, pic1 to picN, classid, type 112 and
	 * usertel.
	 */
	public static final String CONSULTE = "http://app.service.example/index.php/api/index/normal";
	/**
	 * Holds the same URL as NEWS_DETAIL, so changing one does not change the other.
	 */
	public static final String NEWINFO = "http://app.service.example/index.php/api/Index/newinfo";
	public static final String UNIONPAY = "http://app.service.example/index.php/api/index/y_yinlian";// 银联支付
	public static final String APP_VERSION = "http://app.service.example/index.php/api/user/checkedit";
	public static final String FALVZIXUN = "http://app.service.example/index.php/api/index/falvzixun";
	public static final String FALVZIXUN_DETIAL = "http://app.service.example/index.php/api/index/falvzixun_";
	public static final String WEIQUANFUWU = "http://app.service.example/index.php/api/Index/weiquanfuwu";
	public static final String WEIQUANFUWU_DETIAL = "http://app.service.example/index.php/api/Index/weiquanfuwu_";
	public static final String CASE_DETAIL = "http://app.service.example/index.php/api/Index/duihua";
	public static final String GETPAYPARAMS = "http://app.service.example/index.php/api/index/y_weixinzhifu";
	public static final String NEWS_DETAIL = "http://app.service.example/index.php/api/Index/newinfo";
	public static final String NEWS_DETAIL2 = "http://app.service.example/index.php/api/Index/newinfo2";
	public static final String EVALUATE = "http://app.service.example/index.php/api/Index/pingjia";
	public static final String REPLY = "http://app.service.example/index.php/api/Index/huifu";

	public static final String FAZINFO = "http://app.service.example/index.php/api/Index/fazinfo";
	public static final String WQ_CLA = "http://app.service.example/index.php/api/index/weiqclass";
	public static final String WQ_INFO = "http://app.service.example/index.php/api/Index/weiqinfo";

	/**
	 * Phone numbers are kept as strings so the leading zero of KF_PHONE_WQ survives.
	 */
	public static final String KF_PHONE_FL ="4000000000";//法律咨询专家
	public static final String KF_PHONE_WQ ="01000000000";//维权服务专家


	/**
	 * Status codes are strings, so compare them with equals rather than ==.
	 */
	public static final String BE_SUBMITTED = "126";
	public static final String BE_ACCEPTED = "127";
	public static final String BE_CONFIRMED = "128";
	public static final String BE_COMPLETED = "129";

	
	/**
	 * Labels are picked by position, so any code that stores an index depends on this order.
	 */
	public static final String[] SEX_STRINGS={"男","女"};


}
