/*
 * Shows the photos of one media-store bucket in a grid and forwards the done and cancel clicks to
 * the hosting activity through ISelect. The bucket id goes into the fragment arguments in
 * newInstance and is read back in onCreate. onViewCreated opens a cursor for that bucket and hands
 * it to the adapter, and onDestroyView closes it through the adapter. The adapter's selection type
 * and selected list come from the host, and notifyToRefresh re-reads that list from the host.
 */
package com.meltabex.ggwq.fragment;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.LocalAlbumActivity;
import com.meltabex.ggwq.adapter.LocalAlbumAdapter;
import com.meltabex.ggwq.util.MediaStoreCursorHelper;

import java.util.ArrayList;

public class AlbumPhotoFragment extends Fragment implements View.OnClickListener {
	/**
	 * Stays null unless the host activity is a LocalAlbumActivity.
	 */
	private ISelect iSelect;
	private GridView albumPhotoGridView;
	private LocalAlbumAdapter adapter;
	private String buckId;
	private Cursor cursor;
	private Button selectDoneBtn, selecCancelBtn;
	public static AlbumPhotoFragment newInstance(String buckId) {
		AlbumPhotoFragment instance = new AlbumPhotoFragment();
		Bundle bundle = new Bundle();
		bundle.putString("bucketId", buckId);
		instance.setArguments(bundle);
		return instance;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof LocalAlbumActivity) {
			iSelect = (ISelect) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buckId = getArguments().getString("bucketId");
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
		setUpViews(view);
		return view;
	}
	
	private void setUpViews(View view){
		selectDoneBtn = (Button)view.findViewById(R.id.select_done);
		selecCancelBtn = (Button)view.findViewById(R.id.select_cancel);
		selectDoneBtn.setOnClickListener(this);
		selecCancelBtn.setOnClickListener(this);
		albumPhotoGridView = (GridView) view.findViewById(R.id.album_photos);
		adapter = new LocalAlbumAdapter(getActivity());
		// Without an ISelect host, the adapter gets no type, selection list or listener from here.
		if(null != iSelect){
			adapter.setType(iSelect.getType());
			adapter.setSelectList(iSelect.getSelect());
			adapter.setSelectImgListener(new LocalAlbumAdapter.ISelectImgListener() {
				
				@Override
				public void changed() {
				}
			});
		}
		albumPhotoGridView.setAdapter(adapter);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Runs after onCreateView has called setUpViews, so the adapter already exists when the
		// cursor is attached.
		cursor = MediaStoreCursorHelper.openUsersPhotosCursor
				(getActivity(), MediaStoreCursorHelper.MEDIA_STORE_CONTENT_URI, buckId);
		adapter.setCursor(cursor);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Closes the cursor opened in onViewCreated, so each created view opens and closes one
		// cursor.
		adapter.closeCursor();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_cancel:
			iSelect.selectCancel();
			break;
		case R.id.select_done:
			iSelect.selectDone();
			break;
		}
	}
	
	
	
	public interface ISelect{
		public int getType();
		public ArrayList<String> getSelect();
		public void selectDone();
		public void selectCancel();
		public void changed();
	}
	
	/**
	 * Re-reads the host's current selection and redraws the grid with it.
	 */
	public void notifyToRefresh (){
		adapter.setSelectList(iSelect.getSelect());
		adapter.notifyDataSetChanged();
	}
}
