/*
 * Header text view that reads a header style code and a weight code from XML and applies one of
 * four header text appearances with a bold Roboto face. It defines no logic in its constructors:
 * QiwiText's constructors call the overridden initAttributes, which is how the header attributes
 * get applied.
 */
package com.valrilix.kit.ui.widget.text;

import uikit.R;

import android.content.Context;
import android.util.AttributeSet;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.core.TypefaceCache;

public class HeaderText extends QiwiText {
    public HeaderText(Context context) {
        super(context);
    }

    public HeaderText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void readTextAttributes(AttributesReader array) {
        int style = 0;
        int weight = 0;

        try {
            // Style 0 (H1) is used when the attribute is absent or reading it throws.
            style = array.readInt(R.styleable.HeaderText_qiwiHeaderStyle, 0);
        } catch (Exception ignored) {
        }

        try {
            weight = array.readInt(R.styleable.HeaderText_qiwiTextWeight, 0);
        } catch (Exception ignored) {
        }

        // Only H4 honours the weight code, and only the value 1 selects medium. Every other case
        // is bold. Style codes outside 0–3 change nothing, so the base QiwiText appearance stays
        // in place.
        switch (style) {
            case 0:
                setTextAppearance(getContext(), R.style.HeaderH1Style);
                setTypeface(TypefaceCache.getTypeface(getContext(), TypefaceCache.FontFace.NEW_ROBOTO_BOLD));
                break;
            case 1:
                setTextAppearance(getContext(), R.style.HeaderH2Style);
                setTypeface(TypefaceCache.getTypeface(getContext(), TypefaceCache.FontFace.NEW_ROBOTO_BOLD));
                break;
            case 2:
                setTextAppearance(getContext(), R.style.HeaderH3Style);
                setTypeface(TypefaceCache.getTypeface(getContext(), TypefaceCache.FontFace.NEW_ROBOTO_BOLD));
                break;
            case 3:
                setTextAppearance(getContext(), R.style.HeaderH4Style);
                setTypeface(TypefaceCache.getTypeface(getContext(), weight == 1 ? TypefaceCache.FontFace.NEW_ROBOTO_MEDIUM : TypefaceCache.FontFace.NEW_ROBOTO_BOLD));
                break;
        }
    }

    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        // Base colour and line spacing are applied first, so anything the header text appearance
        // defines is laid over them.
        super.initAttributes(context, attrs);
        AttributesReader array = new AttributesReader(context, attrs, R.styleable.HeaderText);
        readTextAttributes(array);
        array.recycle();
    }
}
