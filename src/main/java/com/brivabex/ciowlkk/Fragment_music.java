/*
 * Builds a list of local audio files by querying the MediaStore external audio table, then shows
 * it through LocalMusicAdapter, and a tap plays the file in VideoviewActivity. Each row is a map
 * whose "flag" value ("1" or "0") is its selection state. The handler, loop and the delete branch
 * all read or write that flag. Edit mode shows a bottom bar with select-all and delete. Delete
 * first collects the flagged rows, asks for confirmation in a dialog, then removes both the files
 * on disk and their rows.
 */
package com.brivabex.ciowlkk;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 *这个界面不同于视频，因此本地音频，没有在sd卡的默认文件夹里,所以这里的处理方式是利用ContentProvider读取系统数据库，来获取，
 *音频文件的位置，由于仅仅是在本class里，使用的，因此没有使用其它数据类来存储，而是采用了，list<Map<String,String>>();来
 *存储每一个音频的信息，将所有的数据添加到list里面，再将list放进adapter里，由adapter进行UI的展示，当对list数据进行改变的时
 *候，必须同步适配器，让视图也发生改变。
 */
public class Fragment_music extends Fragment implements View.OnClickListener {
	private ListView listview;
	private Intent intent;
	/**
	 * Row maps with keys title, path, desc and flag, in cursor order; row positions index straight
	 * into this list.
	 */
	private List<Map<String, String>> list;
	private LocalMusicAdapter adapter;
	private TextView tv_edit, tv_all, tv_delete;
	private View layoutBottom, layoutWarn;
	private AlertDialog alertDialog;
	private ProgressDialog mSaveDialog = null;
	/**
	 * isshow tracks whether edit mode is on; isselectall is the state the next select-all message
	 * applies to every row.
	 */
	private boolean isshow, isselectall;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_music, null);
		listview = (ListView) v.findViewById(R.id.lv_music);
		tv_edit = (TextView) v.findViewById(R.id.tv_edit);
		layoutBottom = v.findViewById(R.id.layout_bottom);
		tv_all = (TextView) v.findViewById(R.id.txt_all);
		tv_delete = (TextView) v.findViewById(R.id.txt_delete);
		tv_all.setOnClickListener(this);
		tv_delete.setOnClickListener(this);
		tv_edit.setOnClickListener(this);
		layoutWarn = inflater.inflate(R.layout.warn, null);
		layoutWarn.findViewById(R.id.cancle).setOnClickListener(this);
		layoutWarn.findViewById(R.id.delete).setOnClickListener(this);
		((TextView) layoutWarn.findViewById(R.id.txt_content)).setText("你确定要删除选中的音频文件吗？");
		// getMusic runs before intent is created, which works because the item listener reads
		// intent only when a row is tapped later.
		getMusic();
		intent = new Intent();
		return v;
	}

	// 处理事件
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 编辑模式
		case R.id.tv_edit:

			if (!isshow) {
				tv_edit.setText("取消");
				layoutBottom.setVisibility(View.VISIBLE);
				isshow = true;
			} else {
				tv_edit.setText("编辑");
				layoutBottom.setVisibility(View.GONE);
				isshow = false;
			}
			// The new edit state is passed to the adapter; the flags themselves are left as they
			// are.
			adapter.setVisible(isshow);
			break;
		// 全选按键
		case R.id.txt_all:
			// Each tap flips the state, so a second tap clears every row that the first one
			// selected.
			if (!isselectall) {
				isselectall = true;
			} else {
				isselectall = false;
			}
			handler.sendEmptyMessage(2);
			break;
		case R.id.txt_delete:
			loop();
			if (selected.size() != 0) {
				// The dialog is built once around layoutWarn and shown again on later deletes,
				// keeping that single inflated warning view.
				if (alertDialog == null) {
					alertDialog = new AlertDialog.Builder(getActivity()).setView(layoutWarn).show();
				} else {

					alertDialog.show();
				}

			} else {
				Toast.makeText(getActivity(), "请选择要删除的本地音频", Toast.LENGTH_LONG).show();

			}
			break;
		case R.id.cancle:
			alertDialog.cancel();
			break;
		case R.id.delete:
			alertDialog.cancel();
			// Walking backwards keeps the indexes of unvisited rows stable while flagged rows are
			// removed.
			for (int i = list.size() - 1; i >= 0; i--) {
				if ("1".equals(list.get(i).get("flag"))) {
					File file = new File(list.get(i).get("path"));
					file.delete();
					list.remove(list.get(i));
				}
			}
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	// uihandler 用来适时将adapter和操作数据的list保持同步，同步改变他们的状态
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 carry a row index in obj and set that row's flag to "1" or "0";
			// message 2 applies isselectall to every row. Each case refreshes the adapter so the
			// views match the flags.
			switch (msg.what) {
			case 0:
				Integer data = (Integer) msg.obj;
				list.get(data).put("flag", "1");
				adapter.notifyDataSetChanged();
				break;
			case 1:
				Integer mydata = (Integer) msg.obj;
				list.get(mydata).put("flag", "0");
				adapter.notifyDataSetChanged();
				break;
			case 2:
				for (Map<String, String> map : list) {
					if (isselectall) {
						map.put("flag", "1");
					} else {
						map.put("flag", "0");
					}

				}
				adapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};
	private List<Integer> selected;

	/**
	 * Collects the indexes of flagged rows into selected; onClick uses only its size, to choose
	 * between the confirm dialog and a toast.
	 */
	public void loop() {
		selected = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			if ("1".equals(list.get(i).get("flag"))) {
				selected.add(i);
			}
		}

	}

	private void getMusic() {
		//初始化dialog
		mSaveDialog =
				ProgressDialog.show(getActivity(),
						null, "正在扫描本地音乐，请稍等...", false);
		mSaveDialog.setCancelable(true);
		list = new ArrayList<Map<String, String>>();
		// Two-decimal format for sizes of one megabyte or more.
		DecimalFormat fnum = new DecimalFormat("0.00");
		//去系统的MEDIA数据库里查询本地的音频文件
		Cursor cursor =
				getActivity().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null,
						null);

		if (cursor != null) {
			//循环读取查询结果，记录每个音频文件的信息
			while (cursor.moveToNext()) {
				String title =
						cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
				String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE));

				Map<String, String> map = new HashMap<String, String>();

				map.put("title", title);
				map.put("path", path);
				// The desc text is the file's last-modified time plus its size. Below 1024*1024
				// bytes, integer division gives kilobytes, so 524288 bytes becomes "512kb". Larger
				// files use float megabytes, so 3670016 bytes becomes "3.50M".
				map.put("desc",
						new SimpleDateFormat("yyyy-MM-dd hh:mm")
								.format(new Date(new File(path).lastModified()))
								+ "  "
								+ ((size < 1024 * 1024) ? (size / 1024) + "kb" : fnum.format(size / (1024 * 1024f))
										+ "M"));
				map.put("flag", "0");
				list.add(map);
			}
			cursor.close();
		}
		// The query runs on the calling thread, so the progress dialog is closed as soon as the
		// loop ends.
		mSaveDialog.cancel();
		adapter = new LocalMusicAdapter(list, this, handler);
		listview.setAdapter(adapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.setClass(getActivity(), VideoviewActivity.class);
				intent.putExtra("path", list.get(position).get("path"));
				startActivity(intent);
			}
		});

	}

}
