/*
 * Feeds a ListView one TextView per ObvaNiaEntry, showing the entry's name. A row is built only
 * when no recycled view is offered; it is one eighth of screenHeight tall, with its text size set
 * in pixels. Recycled views keep that setup and only get new text. A null list reports zero rows.
 */
package com.velrito.efunfunplatformbasesdk.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velrito.efunfunplatformbasesdk.dto.ObvaNiaEntry;

import java.util.List;

/**
 * 充值列表的适配器，每行显示一个充值项的名称
 */
public class ObvaNiaItemAdapter extends BaseAdapter {

	private Context context;
	private List<ObvaNiaEntry> list;
	private int screenHeight;
	private int screenWidth;

	public ObvaNiaItemAdapter(Context context, List<ObvaNiaEntry> list,
			int screenHeight, int screenWidth) {
		this.context = context;
		this.list = list;
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		TextView text = (TextView) convertView;
		if (text == null) {
			text = new TextView(context);
			// With screenHeight 1920 and screenWidth 1080, a row is 1920 / 8 = 240 px tall and the
			// text is 1080 / 20 = 54 px.
			text.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, screenHeight / 8));
			text.setGravity(Gravity.CENTER_VERTICAL);
			// 字号取屏幕短边的 1/20，横竖屏一致
			text.setTextSize(TypedValue.COMPLEX_UNIT_PX,
					Math.min(screenHeight, screenWidth) / 20f);
		}
		text.setText(list.get(position).getName());
		return text;
	}
}
