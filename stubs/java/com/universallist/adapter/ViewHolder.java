// Stand-in for the universal list adapter library (not served by any registry): the row holder ZTAdapter hands to convert.
package com.universallist.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {
	private final SparseArray<View> views = new SparseArray<View>();
	private final View convertView;

	ViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}

	View getConvertView() {
		return convertView;
	}

	/**
	 * 按id取行内的控件
	 */
	public View getView(int viewId) {
		View view = views.get(viewId);
		if (view == null) {
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return view;
	}
}
