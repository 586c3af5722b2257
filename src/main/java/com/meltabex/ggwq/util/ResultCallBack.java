/*
 * Callback pair: a parsed fastjson JSONObject on success, a failure string otherwise.
 */
package com.meltabex.ggwq.util;

import com.alibaba.fastjson.JSONObject;

public interface ResultCallBack {
	public void onSuccess(final JSONObject result);

	public void onFailure(final String result);
}
