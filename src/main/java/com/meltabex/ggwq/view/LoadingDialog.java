/*
 * Makes loading dialogs only through createDialog, because the constructor is private; it sets the
 * layout, stops an outside touch from cancelling, and starts loading_animation on the loading
 * image.
 */
package com.meltabex.ggwq.view;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;

import com.meltabex.ggwq.R;

/**
 * 加载中进度框
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.CustomProgressDialog);
	}

	public static LoadingDialog createDialog(Context context) {
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setContentView(R.layout.loding_dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.findViewById(R.id.loadingImageView).startAnimation(
				AnimationUtils.loadAnimation(context, R.anim.loading_animation));
		return dialog;
	}
}
