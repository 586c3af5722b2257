/*
 * A LoginTextLayout row inflated from item_edit_layout; its two setters switch the edit box to
 * plain text or to digits.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.meltabex.ggwq.R;

/**
 * 输入行：左边标签，右边输入框（默认密码）
 */
public class LoginEditLayout extends LoginTextLayout {

	public LoginEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs, R.layout.item_edit_layout);
	}

	/** 普通文字 */
	public void setNormalTextType() {
		// setInputType replaces every input-type flag, so any password variation set by the layout
		// is dropped.
		rightEt.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	/** 数字 */
	public void setNumberType() {
		rightEt.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
}
