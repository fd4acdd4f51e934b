/*
 * Supplies the base button with a white state-list background and a plain black text color, and
 * adds a factory that builds the button from a template layout. The constructors forward unchanged
 * to the base class, which does inflation and styling. Because the color is a plain color rather
 * than a state list, the text keeps the same color whether the button is pressed, enabled or
 * disabled.
 */
package com.valrilix.kit.ui.widget.button.white;

import uikit.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.QiwiButton;

public class WhiteButton extends QiwiButton {
    public WhiteButton(@NonNull Context context) {
        super(context);
    }

    public WhiteButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public WhiteButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public WhiteButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    public static WhiteButton create(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The template's root element must be a WhiteButton for the cast to work; with no parent
        // the inflater sets no layout params, but the base init still builds them from the
        // template's attributes.
        final View button = inflater.inflate(R.layout.template_white_button, null);
        return (WhiteButton) button;
    }

    @Override
    protected int getBackgroundDrawable() {
        return R.drawable.white_button_state_list;
    }

    @Override
    protected int getTextColor() {
        // A plain color resource; the base class turns it into a single-color state list.
        return R.color.blackTextColor;
    }
}
