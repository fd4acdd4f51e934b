/*
 * Drives the exchange-rate row in the balance list's slide animation. The position fraction
 * becomes a vertical offset of index row heights: at 1 the row is raised into slot 0, and at 0 it
 * sits in its own slot. mIndex is set through setIndex.
 */
package ru.mw.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import androidx.core.view.ViewCompat;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BalanceExchangeView extends LinearLayout {

	public BalanceExchangeView(Context context) {
		super(context);
	}

	public BalanceExchangeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BalanceExchangeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}



	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public BalanceExchangeView(Context context, AttributeSet attrs,
							   int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	private int mIndex;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public float getPositionFraction() {
		// This inverts setPositionFraction: index 2, height 100 and translationY -100 give 0.5.
		// Index 0 or an unmeasured view gives 0, which avoids a division by zero.
		if (mIndex>0 && getHeight()!=0) {
			return -getTranslationY() / (mIndex*getHeight());
		}
		return 0f;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setPositionFraction(float f) {
		if (getHeight()!=0) {
			setTranslationY( - mIndex * getHeight()*f);
		}
		// This is applied even when the height is still 0, unlike the vertical offset.
		ViewCompat.setTranslationZ(this, -10 *f);
	}
	
	public void setIndex(int index) {
		mIndex = index;
	}
}
