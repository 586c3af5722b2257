/*
 * Shows the image named by the "path" intent extra on a full-screen layout, and closes with the
 * exit animation when the image is tapped.
 */
package com.meltabex.ggwq.activity;

import android.view.View;
import android.widget.ImageView;

import com.meltabex.ggwq.BaseActivity2;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.util.MImageLoader;

public class BigPictureActivity extends BaseActivity2 {
	private ImageView bigimage;

	@Override
	public int setLayout() {
		// Full screen is set here, before the layout id is returned.
		setFullScreen(true);
		return R.layout.activity_bigpicture;
	}

	@Override
	public void initViews() {
		bigimage = (ImageView) getView(R.id.bigimage);
		
		MImageLoader.displayImage(context, getIntent().getStringExtra("path"),
				bigimage);
		
		bigimage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishActivityByAniamtion();
			}
		});
	}

	@Override
	public void getDatas() {

	}

}
