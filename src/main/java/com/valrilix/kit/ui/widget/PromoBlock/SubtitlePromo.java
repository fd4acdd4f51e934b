/*
 * Builds a BodyText with wrap-content size whose background is the subtitle_promo_shape drawable,
 * optionally tinted by a promoBackgroundColor attribute. Each constructor calls initView, which
 * sets the plain shape and the text style first and reads attributes last. Because attributes come
 * last, an attribute color replaces the untinted shape.
 */
package com.valrilix.kit.ui.widget.PromoBlock;

import resources.R;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;

public class SubtitlePromo extends BodyText {


    public SubtitlePromo(Context context) {
        super(context);
        initView(context, null);
    }

    public SubtitlePromo(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public SubtitlePromo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        applyBackground();
        applyTextStyle();
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, @Nullable AttributeSet attrs) {
        AttributesReader attributesReader = new AttributesReader(context, attrs, R.styleable.SubtitlePromo);

        try {
            // -1 marks the attribute as absent, so a color whose int value is -1, opaque white
            // 0xFFFFFFFF, also leaves the plain shape.
            int color = attributesReader.readInt(R.styleable.SubtitlePromo_promoBackgroundColor, -1);
            if (color != -1) {
                setBackgroundColor(color);
            }
        } catch (Exception ignored) {
        }

        requestLayout();
        attributesReader.recycle();
    }


    private void applyBackground() {
        setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.subtitle_promo_shape));
    }

    private void applyTextStyle() {
        applyStyle(2, 2);
        setTextColorQiwi(2);
    }

    /**
     * Instead of setting a flat color, loads the shape again and tints it with SRC_IN. SRC_IN
     * keeps the shape's alpha and replaces its colors, so the shape's outline survives the new
     * color.
     */
    @Override
    public void setBackgroundColor(int color) {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.subtitle_promo_shape);
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        setBackgroundDrawable(drawable);
    }
}
