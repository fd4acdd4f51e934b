/*
 * Supplies the base button with the simple state-list background and simple text color state list,
 * and adds nothing else. Each constructor forwards its arguments unchanged to the matching base
 * constructor, which inflates the container, reads XML attributes and calls these two hooks while
 * the object is still being built.
 */
package com.valrilix.kit.ui.widget.button.simple;

import uikit.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.QiwiButton;

public class SimpleButton extends QiwiButton {
    public SimpleButton(@NonNull Context context) {
        super(context);
    }

    public SimpleButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SimpleButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public SimpleButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }

    @Override
    protected int getBackgroundDrawable() {
        // Returned as a constant because the base constructor calls this before this class's
        // constructor body runs.
        return R.drawable.simple_button_state_list;
    }

    @Override
    protected int getTextColor() {
        return R.color.simple_button_color_text_state_list;
    }
}
