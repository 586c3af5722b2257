/*
 * Lists the device's photo albums with name and cover. Tapping one replaces
 * R.id.fragment_container with AlbumPhotoFragment for that album's bucket id, under the tag
 * LocalAlbumActivity uses to find it. The albums are queried once in onCreateView on the calling
 * thread and shared with the inner adapter.
 */
package com.meltabex.ggwq.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltabex.ggwq.R;
import com.meltabex.ggwq.activity.LocalAlbumActivity;
import com.meltabex.ggwq.util.MImageLoader;
import com.meltabex.ggwq.util.MediaStoreCursorHelper;
import com.universallist.adapter.ViewHolder;
import com.universallist.adapter.ZTAdapter;

import java.util.List;

/**
 * 相册列表
 */
public class AlbumListFragment extends Fragment {
	private List<MediaStoreCursorHelper.Album> albums;

	public static AlbumListFragment newInstance() {
		return new AlbumListFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_album_list, container, false);
		ListView albumList = (ListView) view.findViewById(R.id.album_list);
		// Has to be filled before the adapter is built, since AlbumAdapter hands this list to its
		// parent.
		albums = MediaStoreCursorHelper.queryAlbums(getActivity());
		albumList.setAdapter(new AlbumAdapter());
		albumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 进入相册照片，返回键由LocalAlbumActivity处理
				getFragmentManager().beginTransaction().replace(R.id.fragment_container,
						AlbumPhotoFragment.newInstance(albums.get(position).id),
						LocalAlbumActivity.FRAGMENT_ALBUMPHOTO_TAG).commit();
			}
		});
		return view;
	}

	private class AlbumAdapter extends ZTAdapter<MediaStoreCursorHelper.Album> {
		AlbumAdapter() {
			super(getActivity(), albums, R.layout.item_album_list);
		}

		@Override
		public void convert(ViewHolder holder, MediaStoreCursorHelper.Album album, int position) {
			((TextView) holder.getView(R.id.album_name)).setText(album.name);
			MImageLoader.displayImage(context, album.cover, (ImageView) holder.getView(R.id.album_image));
		}
	}
}
