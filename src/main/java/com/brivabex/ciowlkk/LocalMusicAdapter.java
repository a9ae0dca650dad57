/*
 * Adapts a list of music rows, each a map with title, desc and flag, to recycled list items that
 * carry a selection icon. The icon shows the select image when flag is "0" and the selected image
 * otherwise. Clicking the icon does not change the list; it only posts a message to the supplied
 * handler, so the owner must update the flag and refresh. setVisible shows or hides every
 * selection icon the adapter has bound so far.
 */
package com.brivabex.ciowlkk;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LocalMusicAdapter extends BaseAdapter  {

	/**
	 * Every selection icon ever bound. Recycled rows add the same icon again, and the set keeps
	 * one entry for each.
	 */
	private Set<View> views = new HashSet<View>();
	private List<Map<String, String>> list;
	private Handler handler;
	private LayoutInflater inflater;
	
	public LocalMusicAdapter(List<Map<String, String>> list,
			Fragment_music fragment_music, Handler handler) {
		this.list = list;
		this.inflater = fragment_music.getLayoutInflater(null);
		this.handler = handler;
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder ;
		// Child views are inflated and looked up only for a new row. A recycled row takes its
		// holder back from the tag.
		if (convertView==null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.localmusic_list_item, null);
			holder.title = (TextView) convertView.findViewById(R.id.txt_title);
			holder.desc = (TextView) convertView.findViewById(R.id.txt_desc);
			holder.select = (ImageView) convertView.findViewById(R.id.image_select);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		views.add(holder.select);
		// A final copy of the position, so that the click listener, which is set again on each
		// bind, reports the position this view now shows.
		final int myposi = position;
		holder.title.setText(list.get(position).get("title"));
		holder.desc.setText(list.get(position).get("desc"));
		if ("0".equals(list.get(position).get("flag"))) {
			holder.select.setImageResource(R.drawable.select);
		}else{
			holder.select.setImageResource(R.drawable.selected);
		}
		
		holder.select.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				Message msg = handler.obtainMessage();
				// The toggle state is the row's flag in the list: an unselected row sends what=0,
				// a selected one what=1, and obj is the row position.
				if ("0".equals(list.get(myposi).get("flag"))) {
					msg.what=0;
				}else{
					msg.what=1;
				}
				msg.obj= myposi;
				handler.sendMessage(msg);
			}
		});
		return convertView;
	}

	public void setVisible(boolean isshow) {
		for (View view : views) {
			if (isshow) {
				view.setVisibility(View.VISIBLE);
			}else{
				view.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	class ViewHolder{
		public ImageView select;
		public TextView title;
		public TextView desc;
	}
}
