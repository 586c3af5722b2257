/*
 * Label-plus-input row: the constructor inflates a layout into itself and keeps its text_label and
 * edit_right views, which are exposed both as public fields and through getters.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwq.R;

/**
 * 登录注册输入行：左边标签，右边输入框（手机号）
 */
public class LoginTextLayout extends LinearLayout {
	public TextView labelText;
	public EditText rightEt;

	public LoginTextLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.layout.item_text_layout);
	}

	/**
	 * Lets a subclass supply its own layout; that layout must contain text_label and edit_right,
	 * or the fields end up null.
	 */
	protected LoginTextLayout(Context context, AttributeSet attrs, int layout) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(layout, this);
		labelText = (TextView) findViewById(R.id.text_label);
		rightEt = (EditText) findViewById(R.id.edit_right);
	}

	public TextView getText() {
		return labelText;
	}

	public EditText getEditText() {
		return rightEt;
	}
}
