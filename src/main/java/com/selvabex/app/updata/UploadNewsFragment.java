/*
 * Manages a swipeable list of photos queued for upload and keeps it in step with the photo list
 * the fragment owns. Photos join the list from a camera result (request 1003) or from a list under
 * the "album_tag" extra (request 1004). Tapping a row opens EditTextActivity to edit that photo's
 * description, which returns under DESP. The adapter's delete action removes a photo, and deletes
 * its file when it is temporary. onCreateView must run before open or closeOpenItem, since the
 * list view and adapter are created there.
 */
package com.selvabex.app.updata;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;

import com.roamer.slidelistview.SlideListView;
import com.selvabex.app.EditTextActivity;
import com.selvabex.app.album.Photo;
import com.selvabex.dujiangyan.R;
import com.selvabex.final_tag.FileTools;
import com.selvabex.final_tag.glide.FileCamera;

import java.util.ArrayList;
import java.util.List;

public class UploadNewsFragment extends Fragment
{
	private View view;
	private SlideListView listview;
	/**
	 * The same list is handed to the adapter and returned by getPhotoList; each add, remove or
	 * description change is followed by an adapter notify call.
	 */
	private List<Photo> photoList = new ArrayList<>();
	private UploadNewsAdapter adapter;
	private static final String TAG = UploadNewsFragment.class.getSimpleName();
	/**
	 * Request code for the description editor, matched in onActivityResult.
	 */
	public static final int DESP = 2;

	public UploadNewsFragment()
	{

	}

	public List<Photo> getPhotoList()
	{
		return photoList;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		view = inflater.inflate(R.layout.fragment_upload_list, null);
		initViews();
		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

	}

	private void initViews()
	{
		listview = view.findViewById(R.id.pic_listview);
		adapter = new UploadNewsAdapter(getActivity(), photoList);
		adapter.setOnAdapterListenner(onAdapterListenner);
		listview.setAdapter(adapter);
		listview.setFocusable(false);
		listview.setOnItemClickListener(onItemClickListener);
	}

	private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener()
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			// 图片描述
			Intent intent = new Intent(getActivity(), EditTextActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("title_tag", "图片描述");
			bundle.putInt("position", position);
			// The row position travels in the bundle so the result can find the same photo again.
			bundle.putString("content", photoList.get(position).getDescription());
			bundle.putString("hint", "请输入图片描述");
			intent.putExtras(bundle);
			startActivityForResult(intent, DESP);
		}
	};

	public void open(boolean isOpen)
	{
		adapter.open(isOpen);

	}

	UploadNewsAdapter.OnAdapterListenner onAdapterListenner = new UploadNewsAdapter.OnAdapterListenner()
	{
		@Override
		public void onAdapterClick(View convertView, int position, List<Photo> t)
		{
			// reduce_iv slides the row open; delete_pic removes that row's photo.
			switch (convertView.getId()) {
			case R.id.reduce_iv:
				listview.openDirect(position, false);
				break;
			case R.id.delete_pic:
				// Closes the open row, then clears the photo's description and selection before it
				// leaves the list.
				listview.closeDirect();
				Photo photo = photoList.get(position);
				photo.setDescription("");
				photo.setSelected(false);
				// Only photos flagged temporary, which camera shots are, have their file deleted;
				// album photos keep their source file.
				if (photo.isTemporary())
				{
					FileTools.deleteFile(photo.getPath());
				}
				photoList.remove(position);
				adapter.notifyDataSetChanged(photoList);
				break;
			default:
				break;
			}
		}
	};

	public void closeOpenItem()
	{
		listview.closeDirect();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case 1003: // 拍照
				Photo photo = new Photo();
				photo.setPath(FileCamera.photo_camera);
				photo.setTemporary(true);// 表示是临时文件，（比如删除图片时，要删除源图）
				photoList.add(photo);
				adapter.notifyDataSetChanged(photoList);
				break;
			case 1004:
				List<Photo> list = data.getParcelableArrayListExtra("album_tag");
				// A null or empty list returns at once, which also skips the
				// super.onActivityResult call below.
				if (list == null)
				{
					return;
				}
				if (list.size() == 0)
				{
					return;
				}
				photoList.addAll(list);
				adapter.notifyDataSetChanged(photoList);
				Log.e(TAG, "size=" + photoList.size());
				break;
			case DESP:
				Bundle bundle = data.getExtras();
				// The echoed position indexes photoList directly to store the new description.
				int position = bundle.getInt("position");
				String descp = bundle.getString("content");
				photoList.get(position).setDescription(descp);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

}
