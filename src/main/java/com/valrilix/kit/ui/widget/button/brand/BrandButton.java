/*
 * Supplies the base button with its brand state-list background and brand text color state list,
 * and adds nothing else. Each constructor ends in the matching base constructor, and the base
 * class does all inflation, attribute reading and styling. These two resource ids are read during
 * base construction, so they are returned as constants.
 */
package com.valrilix.kit.ui.widget.button.brand;

import uikit.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.QiwiButton;

public class BrandButton extends QiwiButton {

    public BrandButton(@NonNull Context context) {
        // Goes through the two-argument constructor, which in turn passes defStyleAttr 0 to the
        // base three-argument constructor; the base init is the same on every path.
        this(context, null);
    }

    public BrandButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    public BrandButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BrandButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getBackgroundDrawable() {
        return R.drawable.brand_button_state_list;
    }

    @Override
    protected int getTextColor() {
        return R.color.brand_button_color_text_state_list;
    }
}
