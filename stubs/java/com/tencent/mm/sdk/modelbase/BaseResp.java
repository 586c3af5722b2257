// Stand-in for the WeChat open SDK (not served by any registry): base type of WeChat's answers.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
	public int errCode;

	/**
	 * 5 为支付结果
	 */
	public abstract int getType();

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
