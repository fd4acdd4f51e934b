/*
 * Builds a promo card from XML attributes: a header, body, link and button inside one of two
 * inflated container layouts, chosen by the block style. initialize reads each attribute in its
 * own try block, so a missing or unreadable value becomes a default. It then sets texts or hides
 * empty views, picks a background and adds the inflated root to this LinearLayout. Click listeners
 * go to the inner button, and in debug mode, as ButtonStyler.isDebug reports, a missing button
 * text throws.
 */
package com.valrilix.kit.ui.widget.PromoBlock;

import resources.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.QiwiButton;
import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;
import com.valrilix.kit.ui.widget.text.HeaderText;

import styling.ButtonStyler;

public class PromoBlock extends LinearLayout {

    public static final int STYLE_DEFAULT = 0;

    public static final int STYLE_PRIORITY = 1;

    /**
     * The inner view with id promo_block_container, which gets the background; it is not the
     * inflated root that is added to this layout.
     */
    protected LinearLayout container;

    protected HeaderText header;

    protected BodyText body;

    protected BodyText link;

    private QiwiButton button;

    private View inflateContainer(int style, Context context) {
        int layoutId = R.layout.promo_block_container;

        // Only STYLE_PRIORITY changes the layout; 0 and any unknown value keep
        // promo_block_container.
        switch (style) {
            case STYLE_PRIORITY: {
                layoutId = R.layout.priority_block_container;
                break;
            }
        }
        return inflate(context, layoutId, null);
    }

    public PromoBlock(Context context) {
        super(context);
        initialize(context, null);
    }

    /**
     * Can be called after construction. Null or empty text hides the link with GONE, and nothing
     * happens if the layout has no link view.
     */
    public void setLinkText(String textContent) {
        if (link != null) {
            if (!TextUtils.isEmpty(textContent)) {
                link.setVisibility(View.VISIBLE);
                link.setText(textContent);
            } else {
                link.setVisibility(GONE);
            }
        }
    }

    public PromoBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public PromoBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PromoBlock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        AttributesReader attributer = new AttributesReader(context, attrs, R.styleable.PromoBlock);

        // Stays 0, the default style, if reading the attribute throws.
        int style = 0;
        try {
            style = attributer.readInt(R.styleable.PromoBlock_qiwiBlockStyle , PromoBlock.STYLE_DEFAULT);
        } catch (Exception ignored) {
        }

        // This local shadows the field: it is the inflated root, while this.container is looked up
        // inside it.
        View container = inflateContainer(style, context);
        header = container.findViewById(R.id.promo_banner_header);
        body = container.findViewById(R.id.promo_banner_body);
        link = container.findViewById(R.id.promo_banner_link);
        button = container.findViewById(R.id.promo_banner_button);
        this.container = container.findViewById(R.id.promo_block_container);

        header.setTextSize(18);

        // A non-null drawable is applied directly. A null one is turned into an exception, so both
        // a null value and a read failure reach the same fallback.
        try {
            if (attributer.readDrawable(R.styleable.PromoBlock_qiwiBackground) != null) {
                ButtonStyler.setBackgroundDrawable(this.container, getContext(),
                        attributer.readDrawable(R.styleable.PromoBlock_qiwiBackground));
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            // The fallback reads the same attribute as an int. A value of 1 picks the purple
            // gradient; any other value gives the gray background for STYLE_PRIORITY and the
            // default background otherwise.
            if (attributer.readInt(R.styleable.PromoBlock_qiwiBackground,0) != 1) {
                int scheme = style != STYLE_PRIORITY ? R.drawable.promo_block_default_background
                                                      : R.drawable.promo_block_gray_background;
                ButtonStyler.setBackgroundResource(this.container, getContext(), scheme);
            }else {
                ButtonStyler.setBackgroundResource(this.container, getContext(), R.drawable.promo_block_purple_gradient);
            }
        }

        // Each text is read in its own try block, so one bad attribute leaves only that text null.
        String headerText = null;
        try {
            if (attributer.readText(R.styleable.PromoBlock_qiwiHeaderText) != null) {
                headerText = attributer.readText(R.styleable.PromoBlock_qiwiHeaderText).toString();
            }
        } catch (Exception ignored) {}

        String bodyText = null;
        try {
            if (attributer.readText(R.styleable.PromoBlock_qiwiBodyText) != null) {
                bodyText = attributer.readText(R.styleable.PromoBlock_qiwiBodyText).toString();
            }
        } catch (Exception ignored) {}

        String linkText = null;
        try {
            if (attributer.readText(R.styleable.PromoBlock_qiwiLinkText) != null) {
                linkText = attributer.readText(R.styleable.PromoBlock_qiwiLinkText).toString();
            }
        } catch (Exception ignored) {}

        String buttonText = null;
        try {
            if (attributer.readText(R.styleable.PromoBlock_qiwiButtonText) != null) {
                buttonText = attributer.readText(R.styleable.PromoBlock_qiwiButtonText).toString();
            }
        } catch (Exception ignored) {}

        // An empty or missing header or body text collapses its view with GONE instead of leaving
        // blank space.
        if (!TextUtils.isEmpty(headerText)) {
            header.setText(headerText);
        } else {
            header.setVisibility(GONE);
        }

        if (!TextUtils.isEmpty(bodyText)) {
            body.setText(bodyText);
        } else {
            body.setVisibility(GONE);
        }

        setLinkText(linkText);

        // Both checks run only in debug. A null button text trips the first and an empty one trips
        // the second; in other builds the button keeps whatever text the layout gives it.
        if (buttonText == null && ButtonStyler.isDebug()) {
            throw new NullPointerException("Should be declared at least body in PromoBlock");
        }

        if (!TextUtils.isEmpty(buttonText)) {
            button.setText(buttonText);
        } else if (ButtonStyler.isDebug()) {
            throw new NullPointerException("Button text must be declared");
        }

        addView(container, layoutParams);
    }

    /**
     * Overridden so listeners attach to the button rather than the whole block; this relies on
     * button having been set in initialize.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        button.setOnClickListener(l);
    }
}
