/*
 * Queries MediaStore images with four columns. openUsersPhotosCursor returns all images or one
 * bucket's images, and the caller must close that cursor. queryAlbums scans all images once and
 * groups them by bucket id in first-seen order, taking each bucket's first row for its name and
 * cover.
 */
package com.meltabex.ggwq.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 相册查询
 */
public class MediaStoreCursorHelper {
	public static final Uri MEDIA_STORE_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
	private static final String[] PHOTOS_PROJECTION = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
			MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

	/** 某个相册的照片，bucketId为空时为全部照片 */
	public static Cursor openUsersPhotosCursor(Context context, Uri uri, String bucketId) {
		// A null or empty bucketId means no filter.
		if (TextUtils.isEmpty(bucketId)) {
			return context.getContentResolver().query(uri, PHOTOS_PROJECTION, null, null, null);
		}
		// The bucket id goes in as a bound argument, not into the selection text.
		return context.getContentResolver().query(uri, PHOTOS_PROJECTION,
				MediaStore.Images.Media.BUCKET_ID + "=?", new String[]{bucketId}, null);
	}

	/** 相册列表（按bucket分组，第一张为封面） */
	public static List<Album> queryAlbums(Context context) {
		// LinkedHashMap keeps buckets in cursor order; no sort order is passed, so that is the
		// provider's default order.
		LinkedHashMap<String, Album> map = new LinkedHashMap<>();
		Cursor cursor = openUsersPhotosCursor(context, MEDIA_STORE_CONTENT_URI, null);
		// A null cursor gives an empty album list.
		if (cursor != null) {
			while (cursor.moveToNext()) {
				String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				// Later rows of a bucket already seen are skipped, so the cover is that bucket's
				// first row.
				if (!map.containsKey(id)) {
					Album album = new Album();
					album.id = id;
					album.name = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
					album.cover = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
					map.put(id, album);
				}
			}
			cursor.close();
		}
		return new ArrayList<>(map.values());
	}

	public static class Album {
		public String id;
		public String name;
		public String cover;
	}
}
