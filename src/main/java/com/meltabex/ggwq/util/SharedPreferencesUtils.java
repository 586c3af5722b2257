/*
 * Reads and writes a few app settings in one private preferences file, committing each write
 * synchronously. getisFirst both reads and clears the first-launch flag. clear wipes every key,
 * including that flag.
 */
package com.meltabex.ggwq.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;

/**
 * 应用设置（首次启动、上次登录手机号、城市缓存），与账号分开保存
 */
public class SharedPreferencesUtils {
	private static final String PREFS_NAME = "app_prefs";
	private static final String IS_FIRST = "isFirst";
	private static final String USER_MOBILE = "userMobile";
	private static final String CITY_JSON = "cityJson";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 是否第一次启动，只有第一次调用返回true
	 */
	public static boolean getisFirst(Context context) {
		// Example: on a fresh install the default true is read, false is written, and true is
		// returned; every later call returns false.
		boolean first = prefs(context).getBoolean(IS_FIRST, true);
		if (first) {
			prefs(context).edit().putBoolean(IS_FIRST, false).commit();
		}
		return first;
	}

	public static String getUserMobile(Context context) {
		return prefs(context).getString(USER_MOBILE, "");
	}

	public static void setUserMobile(Context context, String mobile) {
		prefs(context).edit().putString(USER_MOBILE, mobile).commit();
	}

	public static HashSet<String> getCityJson(Context context) {
		// Returns a copy, since the set from getStringSet must not be modified.
		return new HashSet<String>(prefs(context).getStringSet(CITY_JSON, new HashSet<String>()));
	}

	public static void setCityJson(Context context, HashSet<String> cities) {
		prefs(context).edit().putStringSet(CITY_JSON, cities).commit();
	}

	public static void clear(Context context) {
		prefs(context).edit().clear().commit();
	}
}
