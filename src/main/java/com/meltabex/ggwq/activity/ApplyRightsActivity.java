/*
 * Screen for filing a rights claim. The user types up to 500 characters and attaches pictures, and
 * a tap on the apply view posts the text, each picture file and the incoming "classid" extra
 * through doPostByToken. Pictures come from one of two paths picked in an action sheet: the
 * camera, whose result is appended through a CapturePicUtils callback, or the local album, whose
 * result arrives under REQUEST_PIC. selectList is the one list both paths update, and after each
 * change it is pushed into the adapter behind the horizontal picture strip.
 */
package com.meltabex.ggwq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.http.RequestParams;
import com.meltabex.ggwq.R;
import com.meltabex.ggwq.adapter.SelectedPicAdater;
import com.meltabex.ggwq.util.CapturePicUtils;
import com.meltabex.ggwq.util.Config1;
import com.meltabex.ggwq.util.ResultCallBack;
import com.meltabex.ggwq.widght.ActionSheetDialog;
import com.meltabex.ggwq.widght.HorizontalListView;

import java.io.File;
import java.util.ArrayList;

/**
 * 申请维权
 * 
 */
public class ApplyRightsActivity extends BaseActivity implements SelectedPicAdater.ISelectedPicOperate{

	private HorizontalListView selectPicGrid;
	private SelectedPicAdater adater;
	/**
	 * Paths of the chosen pictures in display order. Their count is checked against the album
	 * limit before more can be added, and they become the uploaded files.
	 */
	private ArrayList<String> selectList;
	/**
	 * Created only when the camera item is picked, so it stays null until then; that is why
	 * onActivityResult checks it.
	 */
	private CapturePicUtils capturePicUtils;
	private EditText et_content;
	private TextView count_num;
	private TextView apply;
	/**
	 * Request code for the album screen, so its result can be told apart from a camera capture.
	 */
	public static final int REQUEST_PIC = 129;

	public static final int TYPE_NEW = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_apply_rights);
		initBar();
		initViews();
	}

	@Override
	protected void initBar() {
		super.initBar();
		actionBar.getTitle().setText("申请维权");
	}

	private void initViews() {
			et_content = (EditText) findViewById(R.id.et_content);
			count_num = (TextView) findViewById(R.id.count_num);
			selectPicGrid = (HorizontalListView) findViewById(R.id.horizontalLv);
			// The adapter starts with its own empty list and shows selectList only after setData
			// is called.
			adater = new SelectedPicAdater(this, new ArrayList<String>(),TYPE_NEW);
			adater.setiSelectedPicOperate(this);
			selectPicGrid.setAdapter(adater);
			selectList = new ArrayList<String>();
			apply=(TextView) findViewById(R.id.apply);
			
			et_content.addTextChangedListener(new TextWatcher() {
				private CharSequence temp;
				private int selectionStart;
				private int selectionEnd;

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
						 temp = s;
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {
						int number = s.length();
						// Shows the live count, e.g. "120/500" after 120 characters.
						count_num.setText(number+"/500");
						selectionStart = et_content.getSelectionStart();
		                selectionEnd = et_content.getSelectionEnd();
		                // Over the limit, the range from one before the selection start to the
		                // selection end is deleted. With a collapsed cursor at 501 this removes
		                // the 501st character just typed. setText fires the watcher again, but
		                // temp then holds the trimmed text, so this branch is not entered a second
		                // time.
		                if (temp.length() > 500) {
		                    s.delete(selectionStart - 1, selectionEnd);
		                    int tempSelection = selectionEnd;
		                    et_content.setText(s);
		                    et_content.setSelection(tempSelection);
		                }
						
				}
			});
			
			apply.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					submitApply();
					
				}
			});
	}

	private void submitApply() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("content", et_content.getText().toString());
		for (int j = 0; j < selectList.size(); j++) {
			// Files are numbered from one, so two pictures go up as "pic1" and "pic2".
			params.addBodyParameter("pic"+(j+1), new File(selectList.get(j)));
		}
		params.addBodyParameter("classid", getIntent().getStringExtra("classid"));
		// The base class adds the user token, shows the loading dialog and toasts any error.
		doPostByToken(Config1.APPLY_SERVICE, params, new ResultCallBack() {
			
			@Override
			public void onSuccess(JSONObject result) {
				finishActivityByAniamtion();
				toast("已提交");
			}
			
			@Override
			public void onFailure(String result) {
				
			}
		});
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_PIC) {
			if (data != null) {
				// The returned list replaces selectList rather than being appended to it. A null
				// data leaves the current list as it is.
				selectList = data.getStringArrayListExtra("selectList");
				adater.setData(selectList);
				return;
			}
		} else if (requestCode == CapturePicUtils.REQUEST_IMAGE_CAPTURE) {
			if (capturePicUtils != null) {
				// Forwarded to the helper made by the camera item; its onCaptured callback is
				// where a new path is appended.
				capturePicUtils.onActivityResult(requestCode, resultCode, data);
			}
		}
	}

	public void del(String path) {

	}

	public void addNewPic() {
		doAddPic();
	}

	private void doAddPic() {
		// Stops the picker from opening once the list has reached
		// LocalAlbumActivity.CHOOSE_MAX_NUM pictures.
		if (selectList.size() >= LocalAlbumActivity.CHOOSE_MAX_NUM) {
			Toast.makeText(this, "图片不得超过"+LocalAlbumActivity.CHOOSE_MAX_NUM+"张", Toast.LENGTH_LONG).show();
		} else {
			new ActionSheetDialog(this).builder().setTitle("选择照片")
					.setCancelable(false).setCanceledOnTouchOutside(false)
					.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
						@Override
						public void onClick(int which) {
							// A new helper is made on each camera pick and replaces the one
							// onActivityResult forwards to.
							capturePicUtils = new CapturePicUtils(ApplyRightsActivity.this,
									false);
							capturePicUtils.startCapture(new CapturePicUtils.ICaptureInfo() {
								@Override
								public void onCaptured(String path) {
									selectList.add(path);
									adater.setData(selectList);
								}
							});
						}
					})
					.addSheetItem("从相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {

						@Override
						public void onClick(int which) {
							// Passes the current selection with TYPE_CHOOSE_FEW; the result comes
							// back in onActivityResult under REQUEST_PIC.
							startActivityForResult(LocalAlbumActivity.newIntent(ApplyRightsActivity.this,
									LocalAlbumActivity.TYPE_CHOOSE_FEW, selectList), REQUEST_PIC);
						}
					}).show();
		}
	}

}
