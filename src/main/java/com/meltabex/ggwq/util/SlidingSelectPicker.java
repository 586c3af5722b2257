/*
 * Compound view that inflates select_dialog into itself: a title, a single-choice list of strings
 * and an OK button. setDatas fills the list and checks the first item; OK passes the checked
 * string to the listener when one is set and a row is checked.
 */
package com.meltabex.ggwq.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwq.R;

import java.util.List;

/**
 * 选择控件：标题、列表、确定
 */
public class SlidingSelectPicker extends LinearLayout {
	private TextView title;
	private ListView listView;
	private List<String> datas;
	private OnsSelectedListener listener;

	public SlidingSelectPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		LayoutInflater.from(context).inflate(R.layout.select_dialog, this, true);
		title = (TextView) findViewById(R.id.sd_title);
		listView = (ListView) findViewById(R.id.select_picker);
		listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		findViewById(R.id.select_ok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int position = listView.getCheckedItemPosition();
				// The position is -1 when nothing is checked, for example with an empty list.
				if (listener != null && position >= 0) {
					// datas is the same list that backs the adapter, so positions match.
					listener.selected(datas.get(position));
				}
			}
		});
	}

	public void setTitle(String text) {
		title.setText(text);
	}

	public void setDatas(List<String> datas) {
		this.datas = datas;
		listView.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, datas));
		// Row 0 is pre-checked so OK returns the first entry without a tap.
		if (datas.size() > 0) {
			listView.setItemChecked(0, true);// 默认第一项
		}
	}

	public void setOnSelectedListener(OnsSelectedListener listener) {
		this.listener = listener;
	}

	public interface OnsSelectedListener {
		void selected(String data);
	}
}
