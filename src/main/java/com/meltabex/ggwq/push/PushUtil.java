/*
 * Treats null, empty and whitespace-only strings as empty.
 */
package com.meltabex.ggwq.push;

/**
 * 推送工具
 */
public class PushUtil {
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
