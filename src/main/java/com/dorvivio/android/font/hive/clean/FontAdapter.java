/*
 * Binds a list of font entries to list rows, showing each font's name and a random sample
 * sentence, both drawn in that font loaded from the assets fonts folder. Count and items are read
 * from the same list the caller passed in, so the adapter follows that list.
 */
package com.dorvivio.android.font.hive.clean;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class FontAdapter extends ArrayAdapter<FontItem> {
	private List<FontItem> fonts = new ArrayList<>();

	private Context context;

	public FontAdapter(Context context, int resource, List<FontItem> objects) {
		super(context, resource, objects);
		this.context = context;
		this.fonts = objects;
	}

	/**
	 * Picks a random entry of the sentences string array on every call, so a row's sample text
	 * changes whenever it is rebound; the two trailing spaces are part of the returned text, and
	 * an empty array makes nextInt throw IllegalArgumentException.
	 */
	public String randomSentence() {
		Random generator = new Random();
		String[] randomStrings = this.context.getResources().getStringArray(R.array.sentences);
		int index = generator.nextInt(randomStrings.length);

		String data = randomStrings[index];
		return data + "  ";
	}

	@Override
	public FontItem getItem(int position) {
		return this.fonts.get(position);
	}

	@Override
	public int getCount() {
		return this.fonts.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = new ViewHolder();
		View rowView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_row, parent, false);
		holder.title = rowView.findViewById(R.id.tvtitle);
		holder.description = rowView.findViewById(R.id.tvdesc);
		rowView.setTag(holder);
		FontItem item = getItem(position);
		String paragraphText = randomSentence();
		holder.title.setText(item.name);
		Typeface custom_font = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + item.fileName);
		holder.title.setTypeface(custom_font);
		holder.description.setText(paragraphText);

		holder.description.setTypeface(custom_font);
		return rowView;
	}

	class ViewHolder {
		TextView title;
		TextView description;
	}

}
