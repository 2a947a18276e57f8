/*
 * Adapts a list of category names to list rows. Recycled row views are reused, and the font is set
 * on each bind. Positions double as item ids.
 */
package com.valvofen.yamgotv.customAdapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvofen.yamgotv1.R;

import java.util.ArrayList;

/**
 * One custom_alert_category_list_item row per entry of the list, in the given typeface.
 */
public class CustomCategoryListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Typeface typeface;
	/**
	 * Kept by reference, so changes to the caller's list show after notifyDataSetChanged.
	 */
	private ArrayList<String> list;

	public CustomCategoryListAdapter(Context con, Activity act, Typeface typeface, ArrayList<String> list) {
		mInflater = LayoutInflater.from(con);
		this.typeface = typeface;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row already has the layout, so only the text and typeface are set again.
		// Inflating against parent without attaching lets the list view add the row itself while
		// the layout's params still apply.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_alert_category_list_item, parent, false);
		}
		TextView categoryText = (TextView) convertView.findViewById(R.id.categoryText);
		categoryText.setTypeface(typeface);
		categoryText.setText(list.get(position));
		return convertView;
	}
}
