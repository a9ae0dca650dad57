/*
 * Lists the folders and files of external storage, lets the user step into folders or back up one
 * level, and opens a tapped file in VideoviewActivity. clickFile is a stack of visited
 * directories: the storage root sits at index 0 and the folder on screen is last. setAdapter seeds
 * the stack, the item listener pushes onto it, and the up-level click pops it, and each of them
 * rebuilds list and sets a new DocumentAdapter.
 */
package com.brivabex.ciowlkk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * 浏览外部存储中的文件和文件夹，点击文件夹进入下一级，点击文件则交给播放器播放。
 */

public class Activity_filebrowse extends Activity implements View.OnClickListener {
	private ListView listview;
	private List<File> list;
	private List<File> clickFile = new ArrayList<File>();
	private View layoutUp;
	/**
	 * A single Intent is reused for every file launch, and its "path" extra is overwritten each
	 * time.
	 */
	private Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		ExitApplication.getInstance().addActivity(this);
		intent = new Intent();
		setContentView(R.layout.activity_document);
		listview = (ListView) findViewById(R.id.listview);
		findViewById(R.id.image_back).setOnClickListener(this);
		layoutUp = findViewById(R.id.layout_uplevel);
		layoutUp.setOnClickListener(this);
		setAdapter();
	}

	// 设置listview的适配器，并且监听它的item的点击事件
	public void setAdapter() {

		list = getFiles(Environment.getExternalStorageDirectory());
		// setAdapter runs only from onCreate, so the root is pushed once and stays at index 0.
		clickFile.add(Environment.getExternalStorageDirectory());
		listview.setAdapter(new DocumentAdapter(list, this));

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (list.get(position).isDirectory()) {
					// The folder is pushed before list is replaced, because position still indexes
					// the old list here.
					clickFile.add(list.get(position));
					if (clickFile.size() != 1) {
						layoutUp.setVisibility(View.VISIBLE);
					}
					list = getFiles(list.get(position));
					listview.setAdapter(new DocumentAdapter(list, Activity_filebrowse.this));
				} else {
					intent.setClass(Activity_filebrowse.this, VideoviewActivity.class);
					intent.putExtra("path", list.get(position).getAbsolutePath());
					startActivity(intent);
				}

			}
		});
	}

	// 返回按钮关闭页面，上一级按钮回到上级目录
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_back:
			finish();
			break;
		case R.id.layout_uplevel:
			if (clickFile.size() != 1) {
				layoutUp.setVisibility(View.VISIBLE);
				// Example: after opening DCIM and then Camera, the stack is [root, DCIM, Camera].
				// One tap lists DCIM (index size-2) and pops Camera. A second tap lists root,
				// leaves only the root, and hides the button.
				list = getFiles(clickFile.get(clickFile.size() - 2));
				clickFile.remove(clickFile.get(clickFile.size() - 1));
				listview.setAdapter(new DocumentAdapter(list, this));
				if (clickFile.size() == 1) {
					layoutUp.setVisibility(View.GONE);
				}
			}
			break;
		}
	}

	public List<File> getFiles(File parent) {
		List<File> files = new ArrayList<>();
		// listFiles returns null when the path cannot be listed as a directory, so such a folder
		// shows as an empty list.
		File[] childs = parent.listFiles();
		if (childs != null) {
			for (File child : childs) {
				files.add(child);
			}
			return files;
		}
		return files;

	}

	// 友盟统计数据的方法
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
