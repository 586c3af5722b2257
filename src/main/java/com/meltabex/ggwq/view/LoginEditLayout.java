package com.meltabex.ggwq.view;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwq.R;

/**
 * 输入行：左边标签，右边输入框（默认密码）
 */
public class LoginEditLayout extends LinearLayout {
	public TextView labelText;
	public EditText rightEt;

	public LoginEditLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_edit_layout, this);
		labelText = (TextView) findViewById(R.id.text_label);
		rightEt = (EditText) findViewById(R.id.edit_right);
	}

	public TextView getText() {
		return labelText;
	}

	public EditText getEditText() {
		return rightEt;
	}

	/** 普通文字 */
	public void setNormalTextType() {
		rightEt.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	/** 数字 */
	public void setNumberType() {
		rightEt.setInputType(InputType.TYPE_CLASS_NUMBER);
	}
}
