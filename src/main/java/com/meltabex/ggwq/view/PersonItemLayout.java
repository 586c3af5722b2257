/*
 * Menu row that inflates item_person and fills its icon and text from the src and text attributes
 * given in the layout XML.
 */
package com.meltabex.ggwq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltabex.ggwq.R;

/**
 * 个人中心条目：图标 + 文字
 */
public class PersonItemLayout extends LinearLayout {

	public PersonItemLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.item_person, this);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PersonItemLayout);
		((ImageView) findViewById(R.id.imageView1)).setImageDrawable(a.getDrawable(R.styleable.PersonItemLayout_src));
		((TextView) findViewById(R.id.textView1)).setText(a.getString(R.styleable.PersonItemLayout_text));
		// Returns the TypedArray for reuse, so it must not be read after this. An attribute left
		// out gives a null drawable or null text.
		a.recycle();
	}
}
