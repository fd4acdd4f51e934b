/*
 * Link-styled text view that adds nothing to QiwiText, so it takes colour and line spacing from
 * the same attributes.
 */
package com.valrilix.kit.ui.widget.text;

import android.content.Context;
import android.util.AttributeSet;

public class LinkText extends QiwiText {
    public LinkText(Context context) {
        super(context);
    }

    public LinkText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
