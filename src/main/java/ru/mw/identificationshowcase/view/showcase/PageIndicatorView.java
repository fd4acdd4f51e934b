/*
 * Draws a row of dots, one per page, with one colour for the current dot and another for the rest.
 */
package ru.mw.identificationshowcase.view.showcase;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import ru.mw.R;
import ru.mw.utils.Utils;

public class PageIndicatorView extends LinearLayout {

	private int count = 0;
	private int current = 0;

	/**
	 * Pixel sizes converted from dp once, when the class loads.
	 */
	public final static int DOT_SIZE = Utils.dipToPx(7);
	public final static int DOT_MARGIN = Utils.dipToPx(4.5f);
	public final static int TOP_MARGIN = Utils.dipToPx(19);

	public PageIndicatorView(@NonNull Context context) {
		super(context);

		setClipToPadding(false);
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
	}

	public void setCount(int count) {
		// Dots are rebuilt only when the count changes, so repeated calls with the same count keep
		// the existing views.
		if (count != this.count) {
			removeAllViews();
			this.count = count;
			for (int i = 0; i < this.count; i++) {
				View child = new View(getContext());
				child.setBackgroundResource(R.drawable.circle);
				LayoutParams l = new LayoutParams(DOT_SIZE, DOT_SIZE);
				l.setMargins(DOT_MARGIN, TOP_MARGIN, DOT_MARGIN, DOT_MARGIN);
				l.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				addView(child, l);
			}
			// Reapplies the highlight to the new dots; if current is not below the new count,
			// setCurrent ignores it and no dot is tinted.
			setCurrent(current);
		}
	}

	public void setCurrent(int cur) {
		// A value at or above count is ignored and the previous one is kept. A negative value is
		// stored but matches no dot, so every dot gets the second colour.
		if (cur < count) {
			current = cur;
			for (int i = 0; i < count; i++) {
				// SRC_IN tints the circle drawable while keeping its shape.
				getChildAt(i).getBackground().setColorFilter((i == current) ? 0xFFFF8C00 : 0xFFDBDBDB, PorterDuff.Mode.SRC_IN);
			}
		}
	}
}
