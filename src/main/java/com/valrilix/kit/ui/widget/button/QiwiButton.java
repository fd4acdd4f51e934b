/*
 * Builds an abstract button as a frame that wraps one inflated container holding a BodyText, which
 * is the view that actually shows the text, takes clicks and carries the styling. Every
 * constructor runs init, which reads three integer attributes and the button text from XML, picks
 * one of three container layouts, styles and fills the text view, then calls applyStyle.
 * applyStyle asks the subclass for a background drawable and a text color through two abstract
 * hooks. Clicks are wrapped so that the caller's listener runs first and the button text is then
 * reported to the analytics listener, when one is set.
 */
package com.valrilix.kit.ui.widget.button;

import uikit.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import styling.ButtonStyler;
import kit.analytics.AnalyticsKit;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import com.valrilix.kit.ui.widget.text.BodyText;

public abstract class QiwiButton extends FrameLayout {

    /**
     * The inner text view from the inflated container; setText, setEnabled, setOnClickListener and
     * the styling all act on it rather than on this frame.
     */
    protected BodyText bodyText;

    public QiwiButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public QiwiButton(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
        init(context, attributeSet);
    }

    public QiwiButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        init(context, attributeSet);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public QiwiButton(@NonNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        init(context, attributeSet);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        final AttributesReader attributesReader = new AttributesReader(context, attrs, R.styleable.QiwiButton);
        View inflatedView;

        // setMargin later reads these params, so a button built in code without attributes has
        // none until a parent assigns them.
        if (attrs != null) setLayoutParams(new LayoutParams(context, attrs));

        // Each read has its own try block, so a failing read leaves only that value at 0;
        // buttonType 0 then falls to the default container below.
        int buttonType = 0;
        try {
            buttonType = attributesReader.readInt(R.styleable.QiwiButton_qiwiButtonStyle, 0);
        } catch (Exception ignored) {
        }

        int bodyType = 0;
        try {
            bodyType = attributesReader.readInt(R.styleable.QiwiButton_qiwiBodyStyle, 0);
        } catch (Exception ignored) {
        }

        int textType = 0;
        try {
            textType = attributesReader.readInt(R.styleable.QiwiButton_qiwiTextWeight, 0);
        } catch (Exception ignored) {
        }

        // Button style: 1 is embedded, 2 is match parent, anything else is the default container
        switch (buttonType) {
            case 1: {
                inflatedView = View.inflate(context, R.layout.brand_button_embended_container, null);
                break;
            }
            case 2: {
                inflatedView = View.inflate(context, R.layout.brand_button_container_match_parent, null);
                break;
            }
            default:
                inflatedView = View.inflate(context, R.layout.brand_button_container, null);
                break;
        }

        // Whichever layout is chosen must contain a BodyText with this id, or the cast or the
        // calls after it fail.
        bodyText = (BodyText) inflatedView.findViewById(R.id.brand_button_text);
        bodyText.applyStyle(bodyType, textType);
        bodyText.setText(attributesReader.readText(R.styleable.QiwiButton_qiwiButtonText));
        // The inner container always spans the frame's width and wraps its own height, whatever
        // the container layout declares.
        addView(inflatedView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // This runs inside the superclass constructor, before any subclass constructor body, so
        // the two abstract hooks must return constants rather than subclass fields.
        applyStyle();
    }

    private void applyStyle() {
        ButtonStyler.applyBackground(bodyText, getContext(),
                getBackgroundDrawable());
        // getColorStateList also accepts a plain color resource, which yields a single-color list,
        // so getTextColor may return either kind.
        bodyText.setTextColor(getResources().getColorStateList(getTextColor()));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Clicks are attached to the text view, so its enabled and clickable state decide whether
        // a click listener fires.
        bodyText.setEnabled(enabled);
        bodyText.setClickable(enabled);
    }

    public void setMargin(int topMargin) {
        // The new params are LinearLayout params that keep only width and height plus the new top
        // margin; for example, width MATCH_PARENT and height WRAP_CONTENT with topMargin 16 give
        // exactly those three values, and any other margins are dropped.
        LayoutParams prevLayoutParams = (LayoutParams) getLayoutParams();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(prevLayoutParams.width, prevLayoutParams.height);
        layoutParams.topMargin = topMargin;
        setLayoutParams(layoutParams);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // A null listener still gives a wrapper, so clicks are reported to analytics even when the
        // caller passes nothing.
        OnClickListener buttonClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null)
                    listener.onClick(v);

                if (AnalyticsKit.Companion.getInstance().getListener() != null)
                    AnalyticsKit.Companion.getInstance().getListener().onButtonClicked(bodyText.getText().toString());
            }
        };
        bodyText.setOnClickListener(buttonClickListener);
    }

    /**
     * State-list drawable applied as the text view's background by ButtonStyler.
     */
    @DrawableRes
    protected abstract int getBackgroundDrawable();

    /**
     * Color resource, either a state list or a single color, for the text view's text.
     */
    @ColorRes
    protected abstract int getTextColor();

    public void setText(String text) {
        bodyText.setText(text);
    }
}
