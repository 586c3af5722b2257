/*
 * Keeps the signed-in user's profile, token and password as strings in the private account_prefs
 * SharedPreferences file. setAccount writes nine profile fields in one commit, and getAccount
 * reads the same keys back into a new UserInfo. The password is stored apart through setPwd and
 * getPwd, so setAccount leaves it untouched. clearAccount wipes every key, the password included.
 */
package com.meltabex.ggwq.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.meltabex.ggwq.bean.UserInfo;

public class AccountPreference {
	public static final String PREFS_ACCOUNT = "account_prefs";
	public static final String PREFS_ACCOUNT_ID = "uid";// id
	public static final String PREFS_PHONE = "usertel";// 电话
	public static final String PREFS_USERNAME = "username";// 姓名
	public static final String PREFS_SEX = "usersex";// 性别
	public static final String PREFS_AGE = "userage";// 年龄
	public static final String PREFS_CITY = "usercity";// 城市
	public static final String PREFS_EMAIL = "useremail";// 邮箱
	public static final String PREFS_SHENFENZ = "shenfenz";// 身份证号码
	public static final String PREFS_TOKEN = "token";// token
	public static final String PREFS_PASSWORD = "password";// pwd

	private SharedPreferences sharedPreferences;
	private Context context;

	public AccountPreference(Context context) {
		this.context = context;
		this.sharedPreferences = context.getSharedPreferences(PREFS_ACCOUNT, Context.MODE_PRIVATE);
	}

	public void setAccount(UserInfo account) {
		// A null account is ignored and stored values stay as they are. For a non-null account,
		// any null field is written with putString(null), which SharedPreferences treats as
		// removing that key.
		if (account != null) {
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString(PREFS_ACCOUNT_ID, account.id);
			editor.putString(PREFS_PHONE, account.usertel);
			editor.putString(PREFS_USERNAME, account.username);
			editor.putString(PREFS_TOKEN, account.token);
			editor.putString(PREFS_SEX, account.usersex);
			editor.putString(PREFS_AGE, account.userage);
			// The city key is filled from cityname, and getAccount maps it back to cityname.
			editor.putString(PREFS_CITY, account.cityname);
			editor.putString(PREFS_EMAIL, account.useremail);
			editor.putString(PREFS_SHENFENZ, account.shenfenz);
			// commit writes to disk synchronously before returning.
			editor.commit();
		}
	}

	/**
	 * Never returns null. With nothing stored, every field of the returned UserInfo is null, so
	 * callers must test fields such as token or id rather than the object.
	 */
	public UserInfo getAccount() {
		final String id = sharedPreferences.getString(PREFS_ACCOUNT_ID, null);
		final String usertel = sharedPreferences.getString(PREFS_PHONE, null);
		final String username = sharedPreferences.getString(PREFS_USERNAME,null);
		final String token = sharedPreferences.getString(PREFS_TOKEN, null);
		final String usersex = sharedPreferences.getString(PREFS_SEX, null);
		final String userage = sharedPreferences.getString(PREFS_AGE, null);
		final String usercity = sharedPreferences.getString(PREFS_CITY, null);
		final String useremail = sharedPreferences.getString(PREFS_EMAIL, null);
		final String shenfenz = sharedPreferences.getString(PREFS_SHENFENZ,null);

		UserInfo user = new UserInfo();
		user.id = id;
		user.usertel = usertel;
		user.username = username;
		user.token = token;
		user.usersex = usersex;
		user.userage = userage;
		user.cityname = usercity;
		user.useremail = useremail;
		user.shenfenz = shenfenz;
		return user;
	}

	public void clearAccount() {
		SharedPreferences.Editor editor = this.sharedPreferences.edit();
		// Removes all keys in the file, the password too.
		editor.clear();
		editor.commit();
	}
	/**
	 * Writes only the password key; the profile keys are unchanged.
	 */
	public void setPwd(String pwd){
		SharedPreferences.Editor editor=sharedPreferences.edit();
		editor.putString(PREFS_PASSWORD, pwd);
		editor.commit();
	}
	public String getPwd(){
		return sharedPreferences.getString(PREFS_PASSWORD, null);
	}
}
