/*
 * Text view that stores the textAllCaps attribute as a per-instance flag and can upper-case text
 * itself through setTextCompat. This happens only when the flag and the class-wide allCapsEnabled
 * switch are both set. The two-argument constructor forwards with defStyleAttr 0, so the style
 * chain is resolved in one place.
 */
package ru.mw.styles.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

public class CapitalizingTextView extends AppCompatTextView {
    private static final int[] textAllCapsAttrs = new int[]{android.R.attr.textAllCaps};
    private static final boolean allCapsEnabled;
    private static final boolean useLocaleRoot;
    private static final int defaultValue;
    private boolean allCaps;

    public CapitalizingTextView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setTextCompat(CharSequence text) {
        if(allCapsEnabled && this.allCaps && text != null) {
            if(useLocaleRoot) {
                try {
                    this.setText(text.toString().toUpperCase(Locale.ROOT));
                } catch (NoSuchFieldError e) {
                    this.setText(text.toString().toUpperCase());
                }
            } else {
                this.setText(text.toString().toUpperCase());
            }
        } else {
            // allCapsEnabled is false from the static block, so every call reaches this plain
            // setText, null included.
            this.setText(text);
        }

    }

    public CapitalizingTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        // Passing defStyleAttr lets a theme style supply textAllCaps when the XML omits it; index
        // defaultValue 0 reads that single attribute, defaulting to true.
        TypedArray ta = context.obtainStyledAttributes(attributeSet, textAllCapsAttrs, defStyleAttr, 0);
        this.allCaps = ta.getBoolean(defaultValue, true);
        ta.recycle();
    }

    static {
        allCapsEnabled = false;
        useLocaleRoot = true;
        defaultValue = 0;
    }
}
