/*
 * Camera helper: startCapture picks a new file in the app's external pictures folder, or in the
 * cache folder if there is none, and asks the camera app to write there. The activity must forward
 * onActivityResult, which then gives that file's path to the stored callback when the result is
 * OK.
 */
package com.meltabex.ggwq.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * 拍照工具
 */
public class CapturePicUtils {
	/**
	 * Request code that onActivityResult matches on.
	 */
	public static final int REQUEST_IMAGE_CAPTURE = 0x102;
	private Activity activity;
	private File file;
	private ICaptureInfo captureInfo;

	/** crop：是否裁剪（调用处均为false，未用） */
	public CapturePicUtils(Activity activity, boolean crop) {
		this.activity = activity;
	}

	/** 打开相机拍照 */
	public void startCapture(ICaptureInfo captureInfo) {
		this.captureInfo = captureInfo;
		File dir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
		if (dir == null) {
			dir = activity.getCacheDir();
		}
		dir.mkdirs();
		// The timestamped name gives each capture its own file.
		file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
		activity.startActivityForResult(intent, REQUEST_IMAGE_CAPTURE);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == Activity.RESULT_OK && captureInfo != null) {
			// file is set only in startCapture, so this fires only after a capture was started.
			captureInfo.onCaptured(file.getAbsolutePath());
		}
	}

	public interface ICaptureInfo {
		void onCaptured(String path);
	}
}
