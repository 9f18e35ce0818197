/*
 * Holds an append-only list of string maps and shows each one as a row whose single text view
 * carries the map's "dtitle" value. addItems does not call notifyDataSetChanged, so a list that is
 * already showing must be told about new items by the caller.
 */
package com.dralevo.dm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

public class DmListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<HashMap<String, String>> mvf = new ArrayList<HashMap<String, String>>();

	public DmListAdapter(Context context) {
		mContext = context;
	}

	public void addItems(ArrayList<HashMap<String, String>> items) {
		mvf.addAll(items);
	}

	@Override
	public int getCount() {
		return mvf.size();
	}

	@Override
	public Object getItem(int position) {
		return mvf.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position. Items are only ever appended, so an id stays the same for
		// as long as the list lives.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list has no recycled one to hand over. A map without
		// "dtitle" gives null here, which the TextView shows as empty text.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.dm_list_item, parent, false);
		}
		TextView title = (TextView) convertView.findViewById(R.id.dm_list_title);
		title.setText(mvf.get(position).get("dtitle"));
		return convertView;
	}
}
