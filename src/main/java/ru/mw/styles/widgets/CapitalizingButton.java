/*
 * Button that reads the textAllCaps attribute into a per-instance flag and offers setTextCompat to
 * upper-case text in code. Upper-casing happens only when that flag and the class-wide
 * allCapsEnabled switch are both set. It uses Locale.ROOT when useLocaleRoot is true and the
 * default locale otherwise.
 */
package ru.mw.styles.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;

import java.util.Locale;

public class CapitalizingButton extends AppCompatButton {
    private static final int[] textAllCapsAttrs = new int[]{android.R.attr.textAllCaps};
    private static final boolean allCapsEnabled;
    private static final boolean useLocaleRoot;
    private static final int defaultValue;
    private boolean allCaps;

    public CapitalizingButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray ta = context.obtainStyledAttributes(attributeSet, textAllCapsAttrs);
        // defaultValue serves as the attribute index: 0 is textAllCaps, the array's only entry,
        // and the flag is true when the attribute is absent.
        this.allCaps = ta.getBoolean(defaultValue, true);
        ta.recycle();
    }

    public void setTextCompat(CharSequence text) {
        // With allCapsEnabled fixed to false in the static block, the text is always set as given;
        // null also goes straight to setText.
        if(allCapsEnabled && this.allCaps && text != null) {
            if(useLocaleRoot) {
                this.setText(text.toString().toUpperCase(Locale.ROOT));
            } else {
                this.setText(text.toString().toUpperCase());
            }
        } else {
            this.setText(text);
        }

    }

    /**
     * No attributes are read here: the caller's allCaps replaces textAllCaps. It is set after the
     * text, so it only affects later setTextCompat calls.
     */
    public CapitalizingButton(Context context, @StringRes int textId, boolean allCaps) {
        super(context);
        this.setText(textId);
        this.allCaps = allCaps;
    }

    static {
        allCapsEnabled = false;
        useLocaleRoot = true;
        defaultValue = 0;
    }
}
