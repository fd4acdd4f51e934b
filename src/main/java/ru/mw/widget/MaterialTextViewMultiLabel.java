package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.mw.utils.testing.AccessibilityDescription;

/**
 * The MaterialEditText (floating label and helper text) that the payment form's fields are built
 * on (ClearableEditText, EditTextWithErrorFix, EditTextField); it also keeps the accessibility
 * description of the field.
 */
public class MaterialTextViewMultiLabel extends MaterialEditText {

    private final AccessibilityDescription descriptionManager = new AccessibilityDescription(this);

    public MaterialTextViewMultiLabel(Context context) {
        super(context);
    }

    public MaterialTextViewMultiLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTextViewMultiLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AccessibilityDescription getDescriptionManager() {
        return descriptionManager;
    }
}
