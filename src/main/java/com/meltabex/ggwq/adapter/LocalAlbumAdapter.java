/*
 * Adapter over a MediaStore image cursor. Each row shows the image at the row's file path and a
 * mark that depends on whether that path is in selectList. Tapping a row toggles its path: in
 * single-choice mode a new pick replaces the old one, and in other modes picks stop at
 * LocalAlbumActivity.CHOOSE_MAX_NUM. After each accepted change the rows are redrawn and the
 * listener is told.
 */
package com.meltabex.ggwq.adapter;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.LocalAlbumActivity;
import com.meltabex.ggwq.util.MImageLoader;

import java.util.ArrayList;

/**
 * 本地相册照片适配器
 */
public class LocalAlbumAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Once set, the adapter holds the cursor; closeCursor closes it and sets it to null, after
	 * which getCount returns 0.
	 */
	private Cursor cursor;
	private int type = LocalAlbumActivity.TYPE_CHOOSE_ONE;
	private ArrayList<String> selectList = new ArrayList<>();
	private ISelectImgListener selectImgListener;

	public LocalAlbumAdapter(Context context) {
		this.context = context;
	}

	/**
	 * The previous cursor is not closed here; closeCursor does that.
	 */
	public void setCursor(Cursor cursor) {
		this.cursor = cursor;
		notifyDataSetChanged();
	}

	public void closeCursor() {
		if (cursor != null) {
			cursor.close();
			cursor = null;
		}
	}

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * Keeps the reference, so toggle edits the caller's list directly.
	 */
	public void setSelectList(ArrayList<String> selectList) {
		this.selectList = selectList;
	}

	public void setSelectImgListener(ISelectImgListener selectImgListener) {
		this.selectImgListener = selectImgListener;
	}

	@Override
	public int getCount() {
		return cursor == null ? 0 : cursor.getCount();
	}

	@Override
	public String getItem(int position) {
		// Moves the shared cursor to the row and returns its DATA column, the image file path; it
		// needs a non-null cursor with more than position rows.
		cursor.moveToPosition(position);
		return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_local_album, parent, false);
		}
		// The path is captured by the click listener, so a recycled view always toggles the row it
		// currently shows.
		final String path = getItem(position);
		ImageView sign = (ImageView) convertView.findViewById(R.id.select_sign);
		MImageLoader.displayImage(context, path, (ImageView) convertView.findViewById(R.id.iv));
		sign.setImageResource(selectList.contains(path) ? R.drawable.album_photo_select_choose : R.drawable.album_photo_select_normal);
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggle(path);
			}
		});
		return convertView;
	}

	/** 选中/取消选中 */
	private void toggle(String path) {
		// A selected path is always removed, whatever the mode. Example in multi mode with
		// CHOOSE_MAX_NUM paths selected: tapping a new path shows the toast and returns without
		// redrawing or notifying.
		if (selectList.contains(path)) {
			selectList.remove(path);
		} else if (type == LocalAlbumActivity.TYPE_CHOOSE_ONE) {
			selectList.clear();
			selectList.add(path);
		} else if (selectList.size() >= LocalAlbumActivity.CHOOSE_MAX_NUM) {
			Toast.makeText(context, "最多选择" + LocalAlbumActivity.CHOOSE_MAX_NUM + "张图片", Toast.LENGTH_SHORT).show();
			return;
		} else {
			selectList.add(path);
		}
		notifyDataSetChanged();
		if (selectImgListener != null) {
			selectImgListener.changed();
		}
	}

	public interface ISelectImgListener {
		void changed();
	}
}
