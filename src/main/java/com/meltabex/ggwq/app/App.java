/*
 * Application subclass that stores itself in a static field in onCreate. Each getter reloads the
 * logged-in user from AccountPreference, so it returns what is stored at the moment of the call.
 * getAge adds "岁" unless the stored age is empty.
 */
package com.meltabex.ggwq.app;

import android.app.Application;
import android.text.TextUtils;

import com.meltabex.ggwq.bean.UserInfo;
import com.meltabex.ggwq.util.AccountPreference;

/**
 * 应用
 */
public class App extends Application {
	/** 推送注册id（应用没有推送SDK，保持为空） */
	public static String JPUSHCODE = "";
	private static App instance;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public static App getInstance() {
		return instance;
	}

	public static String getToken() {
		// Needs onCreate to have run first; before that, instance is null.
		return instance.getUserInfo().token;
	}

	public UserInfo getUserInfo() {
		return new AccountPreference(this).getAccount();
	}

	public String getUserName() {
		return getUserInfo().username;
	}

	public String getPhoneNum() {
		return getUserInfo().usertel;
	}

	public String getAge() {
		String age = getUserInfo().userage;
		return TextUtils.isEmpty(age) ? "" : age + "岁";
	}
}
