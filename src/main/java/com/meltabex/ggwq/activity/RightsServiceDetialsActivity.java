/*
 * Shows one rights-service category passed in the intent extra cla, with its title, text and
 * picture, and an apply button that opens ApplyRightsActivity for that category.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.bean.BeanCla;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.MImageLoader;

public class RightsServiceDetialsActivity extends BaseActivity {

	private TextView title, content;
	private TextView apply;
	private ImageView picture;
	private BeanCla beanCla;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rights_service_detials);
		initBar();
		// Read before getViews, which uses beanCla at once for every field, so the extra must be
		// present.
		beanCla = (BeanCla) getIntent().getSerializableExtra("cla");
		getViews();
		
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("项目详情");
	}
	
	private void getViews() {
		title = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		apply = (TextView) findViewById(R.id.apply);
		picture = (ImageView) findViewById(R.id.picture);
		title.setText(beanCla.title);
		content.setText(beanCla.content);
		// picture holds a path that is appended to Config1.PIC_IP to form the full image address.
		MImageLoader.displayImage(context, Config1.PIC_IP+beanCla.picture, picture);
		
		apply.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, ApplyRightsActivity.class);
				// Only the category id goes on, as classid.
				intent.putExtra("classid", beanCla.id);
				startActivityByAniamtion(intent);
			}
		});
	}

}
