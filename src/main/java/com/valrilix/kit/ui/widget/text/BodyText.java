/*
 * Body text view that maps a small style code to a text appearance (L, M, S or XL) and a weight
 * code to a Roboto face from TypefaceCache. Codes come from the bodyStyle and textWeight XML
 * attributes, or from the convenience constructor. initAttributes applies them before handing
 * control to QiwiText, which then applies colour and line spacing. Because QiwiText's constructors
 * call the overridden initAttributes, the attributes are processed once from the superclass
 * constructor and again from this class's constructor.
 */
package com.valrilix.kit.ui.widget.text;

import uikit.R;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.IdRes;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.core.TypefaceCache;

public class BodyText extends QiwiText {
    public static final int STYLE_L = 0;
    public static final int STYLE_M = 1;
    public static final int STYLE_S = 2;
    public static final int STYLE_XL = 3;
    public static final int WEIGHT_REGULAR = 0;
    public static final int WEIGHT_MEDIUM = 1;
    public static final int WEIGHT_BOLD = 2;

    /**
     * Builds the view with defaults through the one-argument constructor, then sets the text,
     * colour code, style and weight codes, and tag over them.
     */
    public BodyText(Context context, String text, @IdRes int style, @IdRes int color, @IdRes int weight, String tag) {
        this(context);
        setText(text);
        setTextColorQiwi(color);
        applyStyle(style, weight);
        setTag(tag);
    }

    private void readTextAttributes(AttributesReader array) {
        // Both start at 0, which is STYLE_L and WEIGHT_REGULAR, and they keep that value if
        // reading an attribute throws.
        int style = WEIGHT_REGULAR;
        int weight = WEIGHT_REGULAR;

        try {
            style = array.readInt(R.styleable.BodyText_qiwiBodyStyle, STYLE_L);
        } catch (Exception ignored) {
        }

        try {
            weight = array.readInt(R.styleable.BodyText_qiwiTextWeight, WEIGHT_REGULAR);
        } catch (Exception ignored) {
        }

        applyStyle(style, weight);
    }

    /**
     * Body attributes are applied first and the base attributes second, so the qiwiTextColor
     * colour is set after any colour that the body text appearance carries. This method must
     * tolerate running twice and running before this class's constructor body.
     */
    @Override
    protected void initAttributes(Context context, AttributeSet attrs) {
        AttributesReader array = new AttributesReader(context, attrs, R.styleable.BodyText);
        readTextAttributes(array);
        array.recycle();

        super.initAttributes(context, attrs);
    }

    public BodyText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public BodyText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public BodyText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * Unknown style codes fall back to BodyMStyle and unknown weight codes to regular Roboto.
     * Example: applyStyle(3, 1) gives BodyXLStyle with NEW_ROBOTO_MEDIUM.
     */
    public void applyStyle(int style, int weight) {
        int resId = R.style.BodyMStyle;
        TypefaceCache.FontFace face = TypefaceCache.FontFace.NEW_ROBOTO;

        switch (style) {
            case STYLE_L:
                resId = R.style.BodyLStyle;
                break;
            case STYLE_M:
                resId = R.style.BodyMStyle;
                break;
            case STYLE_S:
                resId = R.style.BodySStyle;
                break;
            case STYLE_XL:
                resId = R.style.BodyXLStyle;
                break;
        }

        switch (weight) {
            case WEIGHT_REGULAR:
                face = TypefaceCache.FontFace.NEW_ROBOTO;
                break;
            case WEIGHT_MEDIUM:
                face = TypefaceCache.FontFace.NEW_ROBOTO_MEDIUM;
                break;
            case WEIGHT_BOLD:
                face = TypefaceCache.FontFace.NEW_ROBOTO_BOLD;
                break;
        }


        // The appearance is applied before the typeface, because setTextAppearance can reset the
        // typeface and would otherwise undo the chosen weight.
        setTextAppearance(getContext(), resId);

        setTypeface(TypefaceCache.getTypeface(getContext(), face));
    }

}
