/*
 * Builds a two-button prompt dialog. The Builder collects the title, the message, and the text and
 * listener for each button, and create inflates dialog_normal_layout into a new CustomDialog and
 * binds them. Clicking a button does not dismiss the dialog: it calls that button's listener with
 * the dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE, so the listener decides whether to dismiss.
 */
package com.meltabex.ggwq.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltabex.ggwq.R;

/**
 * 提示对话框：标题、内容、确定和取消按钮
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		private String message;
		private String positiveText, negativeText;
		private DialogInterface.OnClickListener positiveListener, negativeListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setMessage(String message) {
			this.message = message;
			return this;
		}

		public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
			positiveText = text;
			positiveListener = listener;
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			negativeText = text;
			negativeListener = listener;
			return this;
		}

		public CustomDialog create() {
			final CustomDialog dialog = new CustomDialog(context);
			// The layout must be set first, because findViewById below searches it.
			dialog.setContentView(R.layout.dialog_normal_layout);
			((TextView) dialog.findViewById(R.id.title)).setText(title);
			((TextView) dialog.findViewById(R.id.message)).setText(message);
			Button positive = (Button) dialog.findViewById(R.id.positiveButton);
			positive.setText(positiveText);
			// The handler reads positiveListener from the Builder at click time, not when create
			// ran, so a later setPositiveButton swaps the listener but not the button text already
			// set.
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
				}
			});
			Button negative = (Button) dialog.findViewById(R.id.negativeButton);
			negative.setText(negativeText);
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
				}
			});
			return dialog;
		}
	}
}
