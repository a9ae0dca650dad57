/*
 * Shows saved playback records from PlayRecordService as rows with a title, a played/total time
 * text and a percentage. Tapping a row reopens the file in VideoviewActivity at its saved
 * position. playRecords and the row maps in list are built in the same order and must stay
 * index-aligned: taps read playRecords by position, and delete removes from both. Selection works
 * as in the music list, through "flag" values written by the handler and read by loop and the
 * delete branch.
 */
package com.brivabex.ciowlkk;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_playrecord extends Fragment implements View.OnClickListener {
	private ListView listview;
	private Intent intent;
	private PlayRecordService playRecordService;
	private List<PlayRecord> playRecords;
	/**
	 * Row maps with keys title, id, subtitle, progress and flag; index i matches playRecords index
	 * i.
	 */
	private List<Map<String, String>> list;
	private PlayRecoreAdapter playRecoreAdapter;
	private TextView txt_edit, txt_all, txt_delete;
	private View layoutBottom, layoutWarn;
	private boolean isshow, isselectall;
	private AlertDialog alertDialog;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_playrecord, null);
		intent = new Intent();
		listview = (ListView) v.findViewById(R.id.lv_playrecord);
		txt_edit = (TextView) v.findViewById(R.id.tv_edit);
		txt_all = (TextView) v.findViewById(R.id.txt_all);
		txt_delete = (TextView) v.findViewById(R.id.txt_delete);
		layoutBottom = v.findViewById(R.id.layout_bottom);
		txt_edit.setOnClickListener(this);
		txt_all.setOnClickListener(this);
		txt_delete.setOnClickListener(this);
		playRecordService = new PlayRecordService(getActivity());
		listview.setDivider(null);
		layoutWarn = inflater.inflate(R.layout.warn, null);
		layoutWarn.findViewById(R.id.cancle).setOnClickListener(this);
		layoutWarn.findViewById(R.id.delete).setOnClickListener(this);
		((TextView) layoutWarn.findViewById(R.id.txt_content)).setText("你确定要清除选中的播放记录吗？");
		setAdapter();
		return v;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public void setAdapter() {
		// Records are loaded only here, and this runs once per onCreateView, so onResume shows the
		// same rows.
		playRecords = playRecordService.getAllData();
		list = new ArrayList<Map<String, String>>();
		for (int i = 0; i < playRecords.size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("title", playRecords.get(i).getName());
			// The id is stored as text so the delete branch can parse it back for
			// playRecordService.delete.
			map.put("id", playRecords.get(i).getId() + "");
			map.put("subtitle",
					"已播放" + getTime(playRecords.get(i).getCurrentPosition() / 1000L) + "/"
							+ getTime(playRecords.get(i).getTotal() / 1000L));
			// Percentage played, using integer division: a position of 30000 out of a total of
			// 120000 gives "25".
			map.put("progress", (playRecords.get(i).getCurrentPosition() * 100L / playRecords.get(i).getTotal()) + "");
			map.put("flag", "0");
			list.add(map);
		}
		playRecoreAdapter = new PlayRecoreAdapter(list, getActivity(), handler);
		listview.setAdapter(playRecoreAdapter);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				intent.setClass(getActivity(), VideoviewActivity.class);
				intent.putExtra("path", playRecords.get(position).getPath());
				// The saved position is passed along with the path so playback can resume from it.
				intent.putExtra("currentPos", playRecords.get(position).getCurrentPosition());
				startActivity(intent);
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_edit:
			if (!isshow) {
				txt_edit.setText("取消");
				layoutBottom.setVisibility(View.VISIBLE);
				isshow = true;
			} else {
				txt_edit.setText("编辑");
				layoutBottom.setVisibility(View.GONE);
				isshow = false;
			}
			playRecoreAdapter.setVisible(isshow);
			break;
		case R.id.txt_all:
			// Every second tap clears the selection instead of setting it.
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
				// Built once around layoutWarn and shown again on later deletes.
				if (alertDialog == null) {
					alertDialog = new AlertDialog.Builder(getActivity()).setView(layoutWarn).show();
				} else {

					alertDialog.show();
				}

			} else {
				Toast.makeText(getActivity(), "请选择要删除的播放记录", Toast.LENGTH_LONG).show();
			}
			break;
		case R.id.cancle:
			alertDialog.cancel();
			break;
		case R.id.delete:
			alertDialog.cancel();
			// Walk backwards so removals do not shift unvisited indexes; each flagged record is
			// deleted through playRecordService by id, then dropped from list and playRecords,
			// which the row taps read.
			for (int i = list.size() - 1; i >= 0; i--) {
				if ("1".equals(list.get(i).get("flag"))) {
					playRecordService.delete(Integer.parseInt(list.get(i).get("id")));
					list.remove(list.get(i));
					// Removed by index, which keeps playRecords aligned with list for later taps.
					playRecords.remove(i);
				}
			}
			Log.i("wo", list.toString());
			playRecoreAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Splits a count of seconds into units, showing only the units the value reaches. For example,
	 * 45 gives "45秒", 3725 gives "1小时2分5秒", and 90061 gives "1天1小时1分1秒".
	 */
	public String getTime(long time) {
		if (time < 60) {
			return time + "秒";
		} else if (time >= 60 && time < 3600) {
			return time / 60 + "分" + time % 60 + "秒";
		} else if (time >= 3600 && time < 86400) {
			return time / 3600 + "小时" + time % 3600 / 60 + "分" + time % 3600 % 60 + "秒";
		} else if (time >= 86400) {
			return time / 86400 + "天" + time % 86400 / 3600 + "小时" + time % 86400 % 3600 / 60 + "分" + time % 86400
					% 3600 % 60 + "秒";
		}
		return null;

	}

	private List<Integer> selected;
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Messages 0 and 1 carry a row index in obj and set that row's flag on or off; message
			// 2 copies isselectall to every row. Each case then refreshes the adapter.
			switch (msg.what) {
			case 0:
				Integer data = (Integer) msg.obj;
				list.get(data).put("flag", "1");
				playRecoreAdapter.notifyDataSetChanged();
				break;
			case 1:
				Integer mydata = (Integer) msg.obj;
				list.get(mydata).put("flag", "0");
				playRecoreAdapter.notifyDataSetChanged();
				break;
			case 2:
				for (Map<String, String> map : list) {
					if (isselectall) {
						map.put("flag", "1");
					} else {
						map.put("flag", "0");
					}
				}
				playRecoreAdapter.notifyDataSetChanged();
				break;

			default:
				break;
			}
		};
	};

	/**
	 * Rebuilds selected from the current flags, so it reflects the latest state right before the
	 * delete check.
	 */
	public void loop() {
		selected = new ArrayList<Integer>();
		for (int i = 0; i < list.size(); i++) {
			if ("1".equals(list.get(i).get("flag"))) {
				selected.add(i);
			}
		}

	}
}
