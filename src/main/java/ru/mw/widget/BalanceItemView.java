/*
 * A balance card row that shows one of three states (value, spinner or error text) and takes part
 * in the list's slide animation through a position fraction. setIndex must run before
 * setPositionFraction, because it finds the child CardView and fixes its resting elevation.
 * setPositionFraction then raises the row by index row heights and fades the card's shadow as the
 * row slides.
 */
package ru.mw.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Build;
import androidx.core.view.ViewCompat;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import ru.mw.styles.R;

public class BalanceItemView extends LinearLayout {

	public BalanceItemView(Context context) {
		super(context);
	}

	public BalanceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public BalanceItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BalanceItemView(Context context, AttributeSet attrs,
                           int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private int mIndex;
    private CardView mCardView;
    private float mDefaultElevation;

	/**
	 * Before Lollipop the card's own elevation is scaled. From Lollipop on, the card's translation
	 * Z is moved instead and its elevation stays at the default.
	 */
	private boolean mCompatMode = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP;
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public float getPositionFraction() {
		if (mIndex>0 && getHeight()!=0) {
			// This uses the same inverse mapping as the exchange row: index 3, height 50 and
			// translationY -75 give 0.5.
			return -getTranslationY() / (mIndex*getHeight());
		}
		return 0f;
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void setPositionFraction(float f) {
		if (getHeight()!=0) {
			setTranslationY( - mIndex * getHeight()*f);
            // Higher fractions push the row lower in Z, so at rest (f 0) each row sits at -1.
            ViewCompat.setTranslationZ(this, -1f-f);

			// the card's elevation fades out while the item slides under the one above it
			float mCopiedScrollLength = 1f - ((float) mCardView.getHeight() / ((mIndex > 0 ? mIndex : 1) * getHeight()));
			if (f < mCopiedScrollLength) {
				// With the 0.6 threshold, f 0.3 gives scale (0.6 - 0.3) / 0.6 = 0.5, so the card
				// elevation drops to half its default.
				float scale = (mCopiedScrollLength - f) / mCopiedScrollLength;
				if (mCompatMode) {
					mCardView.setCardElevation(mDefaultElevation * scale);
				} else {
					// From Lollipop the scale is negative: f 0.3 gives -0.5, so the card sinks by
					// half its default elevation in Z. It reaches -default at the threshold, which
					// matches the else branch.
					scale = -f / mCopiedScrollLength;
					mCardView.setTranslationZ(mDefaultElevation * scale);
				}
			} else {
				if (mCompatMode) {
					mCardView.setCardElevation(0f);
				} else {
					mCardView.setTranslationZ(-mDefaultElevation);
				}
			}
		}
	}
	
	public void setIndex(int index) {
		mIndex = index;
		// The inflated layout must contain a CardView with id cardView. mCardView stays null until
		// this runs, and setPositionFraction depends on it.
		mCardView = (CardView)findViewById(R.id.cardView);
		mDefaultElevation = mCardView.getCardElevation();
		// A card with no elevation gets the default dimension, so the fade has a nonzero value to
		// scale.
		if (mDefaultElevation<=0f) {
			mDefaultElevation = getResources().getDimension(R.dimen.balance_default_elevation);
			mCardView.setCardElevation(mDefaultElevation);
		}
	}

	/**
	 * Each show method leaves exactly one of the value, the spinner and the refresh text visible.
	 */
	public void showError(String error) {
		findViewById(R.id.balance_value).setVisibility(View.GONE);
		findViewById(R.id.balance_progress).setVisibility(View.GONE);
		((TextView)findViewById(R.id.balance_refresh)).setText(error);
		findViewById(R.id.balance_refresh).setVisibility(View.VISIBLE);
	}
	
	public void showBalance() {
		findViewById(R.id.balance_value).setVisibility(View.VISIBLE);
		findViewById(R.id.balance_progress).setVisibility(View.GONE);
		findViewById(R.id.balance_refresh).setVisibility(View.GONE);
	}
	
	public void showLoading() {
		// Tints the spinner with the color that the theme's secondary text attribute points to.
		// resourceId is read, so the attribute is expected to reference a color resource.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(R.attr.textColorSecondaryQiwi, typedValue, true);
            ((ProgressBar) findViewById(R.id.balance_progress)).getIndeterminateDrawable().setColorFilter(getResources().getColor(typedValue.resourceId), PorterDuff.Mode.SRC_IN);
        }
		findViewById(R.id.balance_value).setVisibility(View.GONE);
		findViewById(R.id.balance_progress).setVisibility(View.VISIBLE);
		findViewById(R.id.balance_refresh).setVisibility(View.GONE);
	}
}
