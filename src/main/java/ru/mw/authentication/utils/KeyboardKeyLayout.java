/*
 * A RelativeLayout that, when its parent passes a positive height, takes exactly that height and
 * centres its content vertically by growing or shrinking its top and bottom padding equally. Left
 * and right padding are reset to zero. With a zero height in the spec, the normal RelativeLayout
 * measurement stands.
 */
package ru.mw.authentication.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class KeyboardKeyLayout extends RelativeLayout {

	public KeyboardKeyLayout(Context context, AttributeSet attrs,
                             int defStyle) {
		super(context, attrs, defStyle);
	}

	public KeyboardKeyLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public KeyboardKeyLayout(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int needHeight = MeasureSpec.getSize(heightMeasureSpec);

		// Read before super.onMeasure, so this is the height from the last layout pass, which is 0
		// before the first layout.
		int myHeight = getHeight();
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int mh = getMeasuredHeight();

		if(needHeight > 0) {

			int topPad = getPaddingTop();
			int botPad = getPaddingBottom();

			Log.i("MEASURE 1", this.getClass().getName() + " needHeight = " + needHeight + " myHeight = " + myHeight + " mh = " + mh+" topPad = "+topPad+" botPad = "+botPad);

			// spread the missing or excess height evenly between top and bottom padding
			if(myHeight+topPad+botPad < needHeight - 1) {
				// Example: need 200, height 150, pads 10 and 10 gives diff 15 and pads 25 and 25;
				// integer division drops an odd pixel.
				int diff = (needHeight - myHeight - topPad - botPad)/2;
				setPadding(0, topPad+diff, 0, botPad+diff);
				Log.i("MEASURE 2", this.getClass().getName() + " needHeight = " + needHeight + " myHeight = " + myHeight + " topPad = "+getPaddingTop()+" botPad = "+getPaddingBottom());
			}
			// The one-pixel slack on both tests avoids re-padding for a pixel of rounding; here
			// diff is negative, so both pads shrink.
			if(myHeight+topPad+botPad - 1 > needHeight) {
				int diff = (needHeight - myHeight - topPad - botPad)/2;
				setPadding(0, topPad+diff, 0, botPad+diff);
				Log.i("MEASURE 3", this.getClass().getName() + " needHeight = " + needHeight + " myHeight = " + myHeight + " topPad = "+getPaddingTop()+" botPad = "+getPaddingBottom());
			}
			// Width comes straight from the spec, and height is forced to the requested value,
			// whatever super measured.
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), needHeight);
		}
	}

}
