/*
 * Inflates a layout holding an image, a sub-image and a text, and attaches it to this full-width
 * frame. Every constructor runs init, which first reads the hyphenation flag, then inflates the
 * layout and applies an icon drawable from XML attributes if one is set. setText later uses the
 * flag to decide whether the text passes through a Hyphenator before it is shown.
 */
package com.valrilix.kit.ui.widget.container.iconwithtext;

import uikit.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.utils.hyphen.HyphenationSettings;
import com.valrilix.kit.utils.hyphen.Hyphenator;

public class VerticalItemWithIcon extends FrameLayout {

    private BodyText text;

    private ImageView image;

    private ImageView subImage;

    public VerticalItemWithIcon(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * readAttributes can run before the children exist because it only sets the flag. Anything
     * that touches text or image has to come after the findViewById calls.
     */
    private void init(@NonNull Context context,
                      @Nullable AttributeSet attrs) {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        readAttributes(context, attrs);

        final View layout = View.inflate(context, R.layout.vertical_button_with_image_container, null);
        text = (BodyText) layout.findViewById(R.id.provider_text);
        image = (ImageView) layout.findViewById(R.id.provider_image);
        subImage = (ImageView) layout.findViewById(R.id.sub_image);

        // A read failure leaves icon null, so the image defined in the layout stays unchanged.
        AttributesReader reader = new AttributesReader(context, attrs, R.styleable.VerticalItemWithIcon);
        Drawable icon = null;
        try {
            icon = reader.readDrawable(R.styleable.VerticalItemWithIcon_qiwiIcon);
        } catch (Exception ignore) {
        }

        if (icon != null) {
            setImage(icon);
        }

        // Uses layout params from the attributes when the view is inflated from XML, and otherwise
        // full width and content height.
        addView(layout, attrs == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT) : new LayoutParams(context, attrs));
    }

    /**
     * Starts as true, is overwritten from attributes during init, and is checked on every setText
     * call.
     */
    private boolean customHyphenation = true;

    private void readAttributes(Context context, @Nullable AttributeSet attrs) {
        AttributesReader reader = new AttributesReader(context, attrs, R.styleable.VerticalItemWithIcon);

        try {
            customHyphenation = reader.readBoolean(R.styleable.VerticalItemWithIcon_customHyphenation, true);
        } catch (Exception ignore) {
        }

        requestLayout();
        reader.recycle();
    }

    public VerticalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public VerticalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public VerticalItemWithIcon(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * With the flag on, API 23 and above also gets the simple break strategy and normal
     * hyphenation frequency, and on every API the text passes through the Hyphenator built with
     * the RU settings. With the flag off, the string is shown unchanged.
     */
    public void setText(String textValue) {
        String finalValue;
        if (customHyphenation) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                text.setBreakStrategy(Layout.BREAK_STRATEGY_SIMPLE);
                text.setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
            }

            final Hyphenator hyphenator = Hyphenator.getInstance(HyphenationSettings.RU);
            finalValue = hyphenator.hyphenate(textValue);
        } else {
            finalValue = textValue;
        }
        text.setText(finalValue);
    }

    public ImageView getImage() {
        return image;
    }

    public ImageView getSubImage() {
        return subImage;
    }


    /**
     * Also used by init for the icon read from attributes.
     */
    public void setImage(Drawable imageResId) {
        image.setImageDrawable(imageResId);
    }
}
