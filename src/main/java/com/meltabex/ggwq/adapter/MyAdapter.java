package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanNewsItem;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;

import java.util.List;

/**
 * 资讯列表适配器
 */
public class MyAdapter extends BaseAdapter {
	private Context context;
	private List<BeanNewsItem> items;

	public MyAdapter(Context context, List<BeanNewsItem> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_listview, parent, false);
		}
		BeanNewsItem item = items.get(position);
		((TextView) convertView.findViewById(R.id.title)).setText(item.title);
		MImageLoader.displayImage(context, Config1.PIC_IP + item.picture, (ImageView) convertView.findViewById(R.id.picture));
		return convertView;
	}
}
