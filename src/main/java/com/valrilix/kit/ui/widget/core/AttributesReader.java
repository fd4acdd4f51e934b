/*
 * Wraps a single TypedArray obtained for one styleable and offers typed reads with fallbacks. The
 * caller must call recycle when finished, and the array must not be read after that.
 */
package com.valrilix.kit.ui.widget.core;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.StyleableRes;

public class AttributesReader {
    private final TypedArray typedArray;

    public AttributesReader(Context context,
                            AttributeSet attrs,
                            @StyleableRes int[] styleable) {
        this.typedArray = context.obtainStyledAttributes(attrs, styleable);
    }

    public void recycle() {
        if (typedArray != null) {
            typedArray.recycle();
        }
    }

    public boolean readBoolean(int styleable, boolean defValue) {
        return typedArray.getBoolean(styleable, defValue);
    }

    /**
     * Dimension and int reads return the default on a RuntimeException, such as an attribute of an
     * incompatible type. Boolean, drawable and text reads let exceptions reach the caller.
     */
    public float readDimension(int styleable, float defValue) {
        try {
            return typedArray.getDimension(styleable, defValue);

        } catch (RuntimeException e) {

            return defValue;
        }
    }

    /**
     * TypedArray returns null here when the attribute is not set.
     */
    public Drawable readDrawable(int styleable) {
        return typedArray.getDrawable(styleable);
    }

    public int readInt(int styleable, int defValue) {
        try {
            return typedArray.getInt(styleable, defValue);

        } catch (RuntimeException e) {

            return defValue;
        }
    }

    /**
     * Returns null when the attribute is not set, which callers check with TextUtils.isEmpty.
     */
    public CharSequence readText(int styleable) {
        return typedArray.getText(styleable);
    }
}
