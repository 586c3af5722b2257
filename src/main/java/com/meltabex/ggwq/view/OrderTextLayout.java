/*
 * Two-text row for order details: it inflates item_order_text_layout into itself and hands out the
 * label and content TextViews so that callers set both texts.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwq.R;

/**
 * 订单详情行：左边标签，右边内容
 */
public class OrderTextLayout extends LinearLayout {
	private TextView labelText;
	private TextView rightText;

	public OrderTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_order_text_layout, this);
		labelText = (TextView) findViewById(R.id.text_label);
		rightText = (TextView) findViewById(R.id.text_content);
	}

	public TextView getLabelText() {
		return labelText;
	}

	public TextView getRightText() {
		return rightText;
	}
}
