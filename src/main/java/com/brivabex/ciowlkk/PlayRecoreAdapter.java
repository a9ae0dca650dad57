/*
 * Binds a list of string maps (keys title, subtitle, progress and flag) to recycled list rows,
 * each showing two texts, a progress bar and a selection icon. Tapping an icon does not change any
 * state here. It posts a message to the supplied handler, with the row position in obj, and leaves
 * the owner to update the flag and refresh the list. Every selection icon that gets bound is
 * collected so that setVisible can show or hide them all at once.
 */
package com.brivabex.ciowlkk;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PlayRecoreAdapter extends BaseAdapter {
	private LayoutInflater inflater;   //xml布局文件实例化
	private List<Map<String, String>> list;
	private Handler handler;
	/**
	 * Icons recorded by getView. Recycled rows reuse their holder's icon, so the set grows only
	 * when a new row is inflated.
	 */
	private Set<View> views = new HashSet<View>();
	public PlayRecoreAdapter(List<Map<String, String>> list,Activity activity,Handler handler){
		this.list = list;
		inflater = activity.getLayoutInflater();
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
			ViewHolder holder;
			// A final copy lets the listener capture it. Each bind installs a fresh listener, so a
			// recycled row reports its current position.
			final int myposi = position;
			if(convertView==null){
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.playrecore_list_item, null);
				holder.title = (TextView) convertView.findViewById(R.id.txt_title);
				holder.subtitle = (TextView) convertView.findViewById(R.id.txt_subtitle);
				holder.progress = (ProgressBar) convertView.findViewById(R.id.progress);
				holder.select = (ImageView)convertView.findViewById(R.id.image_select);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder) convertView.getTag();
			}
			views.add(holder.select);
			holder.title.setText(list.get(position).get("title"));
			holder.subtitle.setText(list.get(position).get("subtitle"));
			// Needs a decimal integer string; a missing or non-numeric value makes parseInt throw
			// during the bind.
			holder.progress.setProgress(Integer.parseInt(list.get(position).get("progress")));
			// Only the exact string "0" shows the select drawable; any other value, null included,
			// shows selected.
			if("0".equals(list.get(position).get("flag"))){
				holder.select.setImageResource(R.drawable.select);
			}else{
				holder.select.setImageResource(R.drawable.selected);
			}
			// The row's flag toggles the selection; what=0 selects, what=1 deselects
			holder.select.setOnClickListener(new View.OnClickListener(){
				public void onClick(View v) {
						Message msg = handler.obtainMessage();
						// The flag is read at click time, so a change the owner made after binding
						// decides the message type.
						if("0".equals(list.get(myposi).get("flag"))){
							msg.what = 0;
						}else{
							msg.what=1;
						}
						msg.obj = myposi;
						handler.sendMessage(msg);
					}
					
				
			});
			return convertView;

		}
		class ViewHolder{
			public TextView title;
			public TextView subtitle;
			public ProgressBar progress;
			public ImageView select;
		}
  /**
   * Reaches only icons bound so far. INVISIBLE keeps each icon's layout space, so rows do not
   * shift.
   */
  public void setVisible(boolean isshow){
	  Log.i("wo", views.size()+"");
	  for(View view : views){
		  if(isshow){
			  view.setVisibility(View.VISIBLE);
		  }else{
			  view.setVisibility(View.INVISIBLE);
		  }
	  }
  }
}
