/*
 * Lays an adapter's rows out in one horizontal LinearLayout inside the scroll view and reports
 * taps to an AdapterView-style listener, giving a horizontally scrolling list.
 */
package it.garrovel.tn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontal list: the rows of an adapter side by side in a horizontal scroll.
 */
public class HScroll extends HorizontalScrollView {

	private LinearLayout mRow;
	private AdapterView.OnItemClickListener mOnItemClickListener;

	public HScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		// A scroll view takes a single child, so every row goes into this one row layout.
		mRow = new LinearLayout(context);
		addView(mRow);
	}

	public void setAdapter(ArrayAdapter<?> adapter) {
		mRow.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			// No recycling: each call rebuilds every row with a null convert view.
			View row = adapter.getView(i, null, mRow);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (mOnItemClickListener != null)
						mOnItemClickListener.onItemClick(null, v, position, position);
				}
			});
			mRow.addView(row);
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public int getCurrentX() {
		return getScrollX();
	}

	public void scrollTo(int x) {
		scrollTo(x, 0);
	}
}
