/*
 * A GridView that, after its normal measurement, re-measures every child to exactly a quarter of
 * the height offered by the parent, so four rows fill it.
 */
package ru.mw.authentication.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.GridView;

public class KeyboardView extends GridView {

	private boolean xhdpi;

	public KeyboardView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Super runs first, so the grid's own measured size comes from GridView; the later
		// re-measure changes only the children.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int gridHeight = height;
		int mode = MeasureSpec.getMode(heightMeasureSpec);
		// four rows of keys share the available height
		int h = height/4;
		Log.i("MEASURE X", this.getClass().getName() + " height = " + height + " gridHeight = "+ gridHeight+ " mode = " + mode+" cellHeight = "+h);
		// Example: a height of 400 gives each child exactly 100; a spec size of 0 gives children
		// height 0.
		measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
	}

	public void setXhdpi(boolean xhdpi) {
	    this.xhdpi = xhdpi;
	}
}
