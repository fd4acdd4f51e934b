/*
 * Text view that turns small integer codes from the qiwiTextColor and qiwiTextHeight XML
 * attributes into a colour resource and a fixed extra line spacing. Every constructor calls
 * initAttributes, which subclasses override to apply their own styles around this base step.
 * setTextColorQiwi is public, so code can also set the colour code directly.
 */
package com.valrilix.kit.ui.widget.text;

import uikit.R;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.valrilix.kit.ui.widget.core.AttributesReader;

public class QiwiText extends AppCompatTextView {
    public static final int COLOR_BLACK = 0;
    public static final int COLOR_GRAY2 = 1;
    public static final int COLOR_WHITE = 2;
    public static final int COLOR_BLUE = 3;
    public static final int COLOR_GREEN = 4;
    public static final int COLOR_GRAY6 = 5;

    public QiwiText(Context context) {
        super(context);
        initAttributes(context, null);
    }

    private void readTextAttributes(AttributesReader array) {
        int height = 0;
        int color = 0;

        try {
            // If reading throws, color stays 0, which maps to black.
            color = array.readInt(R.styleable.QiwiText_qiwiTextColor, R.id.dark);
        } catch (Exception ignored) {
        }

        try {
            height = array.readInt(R.styleable.QiwiText_qiwiTextHeight, R.id.normal);
        } catch (Exception ignored) {
        }
        setTextColorQiwi(color);

        // The extra spacing is added on top of a multiplier of 1. Codes outside 0–2 take the
        // default branch, the same as 0. Example: 8 sp on a device with a scaled density of 2 adds
        // 16 px between lines.
        switch (height) {
            default:
            case 0:
                setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()), 1);
                break;
            case 1:
                setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 4, getResources().getDisplayMetrics()), 1);
                break;
            case 2:
                setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 3, getResources().getDisplayMetrics()), 1);
                break;
        }

        // A new line spacing changes the view's measured height, so the layout pass must run
        // again.
        requestLayout();
    }

    /**
     * Called from every constructor, including while a subclass is still being constructed, so
     * overrides must not depend on that subclass's own fields.
     */
    protected void initAttributes(Context context, AttributeSet attrs) {
        AttributesReader array = new AttributesReader(context, attrs, R.styleable.QiwiText);

        readTextAttributes(array);

        array.recycle();
    }

    /**
     * Accepts codes 0–5, and any other value falls back to black. COLOR_WHITE uses the white
     * content-background colour resource.
     */
    public void setTextColorQiwi(int color) {
        switch (color) {
            default:
            case COLOR_BLACK:
                setTextColor(getResources().getColor(R.color.blackTextColor));
                break;
            case COLOR_GRAY2:
                setTextColor(getResources().getColor(R.color.gray2TextColor));
                break;
            case COLOR_WHITE:
                setTextColor(getResources().getColor(R.color.whiteContentBackgroundColor));
                break;
            case COLOR_BLUE:
                setTextColor(getResources().getColor(R.color.blueLinkColor));
                break;
            case COLOR_GREEN:
                setTextColor(getResources().getColor(R.color.greenOkColor));
                break;
            case COLOR_GRAY6:
                setTextColor(getResources().getColor(R.color.gray6TextSupportColor));
                break;
        }
    }


    public QiwiText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public QiwiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }
}
