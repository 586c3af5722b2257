/*
 * Horizontally scrolling row of an adapter's views. setAdapter registers an observer and builds
 * the row, and each change or invalidation rebuilds it.
 */
package com.meltabex.ggwq.widght;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的条目排成一行，数据变化时刷新
 */
public class HorizontalListView extends HorizontalScrollView {
	private LinearLayout container;
	private ListAdapter adapter;

	private DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			refresh();
		}

		@Override
		public void onInvalidated() {
			refresh();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The scroll view's single child; a LinearLayout is horizontal by default, which puts the
		// items in one row.
		container = new LinearLayout(context);
		addView(container);
	}

	public void setAdapter(ListAdapter adapter) {
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		refresh();
	}

	private void refresh() {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// A null convertView means every refresh builds each item view anew.
			container.addView(adapter.getView(i, null, container));
		}
	}
}
