package it.garrovel.tn.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Vertical scroll of a section screen.
 */
public class VScroll extends ScrollView {

	/**
	 * This two-argument constructor is the one layout inflation calls.
	 */
	public VScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
