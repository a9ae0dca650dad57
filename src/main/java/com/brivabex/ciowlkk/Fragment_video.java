/*
 * Lists the device's videos from the media store in a ListView, each row showing the name, size
 * and duration text and a thumbnail frame. getVideo shows a progress dialog and starts a worker
 * thread. The worker queries the media store, builds one map per video and posts the finished list
 * to the handler as message 0. On the UI thread the handler stores the list in a field, closes the
 * dialog and attaches a new LocalVideoAdapter, which reads that field. Tapping a row opens
 * VideoviewActivity with the row's path, and the refresh icon runs the whole scan again.
 */
package com.brivabex.ciowlkk;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Fragment_video extends Fragment implements View.OnClickListener{
	private View inflate;
	private ImageView iv_refresh;
	/**
	 * Formats sizes of one megabyte and over to two decimals. Each scan's worker thread creates it
	 * again before using it.
	 */
	private DecimalFormat fnum;

	//记录视频的信息，本地路径
	private List<File> videoFiles;
	/**
	 * The list that the adapter and row clicks read. It is null until the first scan's message
	 * arrives, and each later scan replaces it.
	 */
	private List<Map<String,Object>> list;
	private ListView listview;
	/**
	 * One Intent is reused for every row click. Only its target class and path extra are set each
	 * time, so any other extras it holds would remain.
	 */
	private Intent intent;
//	提示信息对话框
	private ProgressDialog mSaveDialog = null; 
	/**
	 * Created along with the fragment, so message 0 is handled on the main thread, where the list
	 * view and dialog may be touched.
	 */
	private Handler handler = new Handler(){
	
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case  0:
				// The scan's list becomes the shown one only here, on the UI thread.
				list = (List<Map<String,Object>>) msg.obj;
				Log.i("aaaa",list.toString());
				//在视频数据初始化成功后，取消提示对话框
				mSaveDialog.cancel();
				
				// A new adapter is made for each scan, so a refresh shows the new list without
				// telling an old adapter of any change.
				LocalVideoAdapter localVideoAdapter= new LocalVideoAdapter();
				listview.setAdapter(localVideoAdapter);
				break;

			default:
				break;
			}
		}
	};
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		inflate = inflater.inflate(R.layout.fragment_video, null);
		listview = (ListView) inflate.findViewById(R.id.lv_video);
		iv_refresh = (ImageView) inflate.findViewById(R.id.iv_refresh);
		iv_refresh.setOnClickListener(this);
		
		// The scan starts before the view is returned, and its result arrives later through the
		// handler.
		getVideo();
		intent = new Intent();
		return inflate;
	}

	private void getVideo() {
		// The dialog cannot be cancelled by the user and stays until message 0 arrives. A refresh
		// assigns a new dialog to this field, and the handler cancels whichever dialog the field
		// holds at that moment.
		mSaveDialog = ProgressDialog.show(getActivity(), null, "正在查找视频文件，请稍等...", false);
		// Taken here, as the worker may run on after the fragment is detached.
		final ContentResolver resolver = getActivity().getContentResolver();
		new Thread(){
			public void run() {
				fnum=new DecimalFormat("0.00");
				// Built fresh per scan, apart from the shown list, and handed over in message 0.
				// Each entry has the keys title, desc, path, image and flag ("0").
				List<Map<String,Object>> list = new ArrayList<Map<String,Object>>();
				//视频地址
				String path;
				String title;
				Bitmap bm;
				Map<String, Object> map ;
				// A null projection, selection and sort order request every column of every
				// external video, in the provider's default order.
				Cursor cursor =resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, 
						null, null, null);
				//cursor不为null时逐条读取视频信息
				if (null != cursor) {
					while (cursor.moveToNext()) {
						//显示名称，带后缀
						title = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
						//视频
						path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
						// The media store gives duration in milliseconds, which is why it is
						// divided by 1000 before getTime.
						long time=cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION));
						long length=cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
						
						map=new HashMap<String, Object>();
						map.put("title", title);
						
						// Sizes under 1048576 bytes show whole kilobytes by integer division, so
						// 524800 bytes gives 512kb. Larger sizes show megabytes to two places, so
						// 3670016 bytes gives 3.50M. A duration of 125000 ms becomes getTime(125),
						// which is 2分5秒.
						map.put("desc", "大小："+(length<1024*1024?length/1024+"kb":fnum.format(length/(1024.0*1024))+"M")+"\n"+"时长"+getTime(time/1000));
						map.put("path", path);
						// A frame is decoded on this worker thread for each video, so scan time
						// grows with the number of videos. When decoding fails, a null image is
						// stored and the row shows no picture.
						bm=getVideoThumbnail(path);
						map.put("image", bm);
						map.put("flag", "0");
						list.add(map);
					}
					cursor.close();
					
				}
				// Sent even when the cursor is null, so the dialog is still closed and an empty
				// list is shown.
				handler.obtainMessage(0, list).sendToTarget();
			};
			
		}.start();
		
	}
	
	
	/**获取视频的缩略图
     */
    @SuppressLint("NewApi")
	public Bitmap getVideoThumbnail(String filePath) {
            // Returns null if the path cannot be opened or no frame can be read; such errors are
            // only printed.
            Bitmap bitmap = null;
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                        retriever.setDataSource(filePath);
                        bitmap = retriever.getFrameAtTime();
            } catch(IllegalArgumentException e) {
                        e.printStackTrace();
            } catch (RuntimeException e) {
                        e.printStackTrace();
            } finally {
                        try {
                                    // Released in finally, so the retriever is freed whether the
                                    // frame was read or not.
                                    retriever.release();
                        } catch (IOException | RuntimeException e) {
                                    e.printStackTrace();
                        }
            }
            return bitmap;
    }
    
    /**
     * Splits seconds into the largest units needed: seconds only under 60, minutes and seconds
     * under an hour, hours added under a day, and days added beyond that. For example, 3725 gives
     * 1小时2分5秒 (3725/3600=1, 125/60=2, 125%60=5).
     */
    public String getTime(long time){
    	return time<60?time+"秒":(time>=60&&time<3600?time/60+"分"+time%60+"秒":
    		(time>=3600&&time<3600*24?time/3600+"小时"+time%3600/60+"分"+time%3600%60+"秒":
    			(time>=3600*24?time/(3600*24)+"天"+time%(3600*24)/3600+"小时"+time%(3600*24)%3600/60+"分"+
    		time%(3600*24)%3600%60+"秒":null)));
    }

	
	/**
	 * 视频列表的适配器
	 */
	private class LocalVideoAdapter extends BaseAdapter{
		/**
		 * Reads the fragment's list field directly, so it reflects whichever scan last delivered
		 * its list.
		 */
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
			// A fresh row is inflated on every call and convertView is ignored, so no row carries
			// state over from a recycled view.
			convertView = getActivity().getLayoutInflater().inflate(R.layout.localvideo_list_item, null);
			TextView title = (TextView) convertView.findViewById(R.id.txt_title);
			TextView txt_desc = (TextView) convertView.findViewById(R.id.txt_desc);
			ImageView image_haibao=(ImageView) convertView.findViewById(R.id.image_haibao);
			title.setText(list.get(position).get("title")+"");
			txt_desc.setText(list.get(position).get("desc")+"");
			image_haibao.setImageBitmap((Bitmap) list.get(position).get("image"));
			// Each getView call sets a new item listener on the whole ListView, replacing the
			// previous one. The listener reads the list field at click time, so the path comes
			// from the current scan.
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
					intent.setClass(getActivity(), VideoviewActivity.class);
					intent.putExtra("path", (String)list.get(position).get("path"));
					startActivity(intent);
				}
			});
			return convertView;
		}
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Refresh starts a new scan and dialog even while one is still running. Whichever message
		// 0 arrives last decides the list shown.
		case R.id.iv_refresh:
			getVideo();
			break;

		default:
			break;
		}
	}

}
