/*
 * Wraps Universal Image Loader. Every call goes through getLoader, which sets up the shared
 * singleton on first use with memory and disk caching on. The class loads web URLs and absolute
 * file paths, measures the disk cache and clears both caches.
 */
package com.meltabex.ggwq.util;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;

/**
 * 图片加载（Universal Image Loader）
 */
public class MImageLoader {

	private static ImageLoader getLoader(Context context) {
		ImageLoader loader = ImageLoader.getInstance();
		// Lazy setup means no Application code is needed; the application context is used so no
		// Activity is held by the loader.
		if (!loader.isInited()) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.cacheInMemory(true).cacheOnDisk(true).build();
			loader.init(new ImageLoaderConfiguration.Builder(context.getApplicationContext())
					.defaultDisplayImageOptions(options).build());
		}
		return loader;
	}

	/** 显示网络或本地图片 */
	public static void displayImage(Context context, String url, ImageView imageView) {
		if (url != null && url.startsWith("/")) {
			url = "file://" + url;// 本地图片
		}
		getLoader(context).displayImage(url, imageView);
	}

	/** 图片缓存大小 */
	public static String getSize(Context context) {
		long size = dirSize(getLoader(context).getDiskCache().getDirectory());
		// Example: 512000 bytes is under 1 MB and gives "500.0KB"; 3145728 bytes gives "3.0MB".
		if (size < 1024 * 1024) {
			return String.format("%.1fKB", size / 1024f);
		}
		return String.format("%.1fMB", size / 1024f / 1024f);
	}

	/** 清除缓存 */
	public static void clear(Context context) {
		ImageLoader loader = getLoader(context);
		loader.clearMemoryCache();
		loader.clearDiskCache();
	}

	/**
	 * Sums file sizes recursively; a null or unreadable directory counts as 0.
	 */
	private static long dirSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files != null) {
			for (File f : files) {
				size += f.isDirectory() ? dirSize(f) : f.length();
			}
		}
		return size;
	}
}
