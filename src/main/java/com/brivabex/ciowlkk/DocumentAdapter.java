/*
 * Backs a list view with a list of File objects: each row shows the file's name and, on its
 * description line, whether it is a folder or a file. The adapter keeps a reference to the given
 * list, so rows reflect whatever that list holds when the view asks for them.
 */
package com.brivabex.ciowlkk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.List;

/**
 * 文件浏览的适配器：每行显示文件名，并标明是文件夹还是文件。
 */
public class DocumentAdapter extends BaseAdapter {
	private List<File> list;
	private LayoutInflater inflater;

	public DocumentAdapter(List<File> list, Activity activity) {
		this.list = list;
		inflater = activity.getLayoutInflater();
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		// The row position serves as the item id, so ids shift whenever the list changes.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is passed in; otherwise both text views are
		// simply overwritten.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.document_list_item, null);
		}
		File file = list.get(position);
		((TextView) convertView.findViewById(R.id.txt_title)).setText(file.getName());
		((TextView) convertView.findViewById(R.id.txt_desc)).setText(file.isDirectory() ? "文件夹" : "文件");
		return convertView;
	}
}
