/*
 * Supplies one list row per AppItem from the crop_selector layout, showing the item's icon and
 * name. The backing list is kept so getView can look up the item at each position.
 */
package com.solretec.android.beatpettypersontrial;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class AppListAdapter extends ArrayAdapter {

	final MainActivity activity;
	private ArrayList items;
	private LayoutInflater inflater;

	public AppListAdapter(MainActivity activityVal, Context context, ArrayList itemsVal) {
		super(context, R.layout.crop_selector, itemsVal);

		activity = activityVal;
		items = itemsVal;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// The ListView passes back rows that have scrolled away, so a new row is inflated only
		// when none is offered.
		if (convertView == null) {
			view = inflater.inflate(R.layout.crop_selector, null);
		} else {
			view = convertView;
		}

		// Every element of the list must be an AppItem, or this cast fails.
		AppItem item = (AppItem) items.get(position);

		if (item != null) {
			ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
			TextView tv_name = (TextView) view.findViewById(R.id.tv_name);

			iv_icon.setImageDrawable(item.icon);
			tv_name.setText(item.name);
		} else {
			view = null;
		}

		return view;
	}

}
