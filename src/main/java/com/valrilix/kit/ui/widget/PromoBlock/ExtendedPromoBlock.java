/*
 * Builds a full-width LinearLayout that inflates the extended_promo layout as its child and
 * exposes two slots inside it, one for buttons and one for any content view. All four constructors
 * run the same initialize, which also applies an optional background drawable from the PromoBlock
 * attributes. addButton and addContent find their slots by id, so they work only after
 * construction has added the inflated layout.
 */
package com.valrilix.kit.ui.widget.PromoBlock;

import resources.R;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valrilix.kit.ui.widget.button.QiwiButton;
import com.valrilix.kit.ui.widget.core.AttributesReader;

import styling.ButtonStyler;

public class ExtendedPromoBlock extends LinearLayout {


    public ExtendedPromoBlock(Context context) {
        super(context);
        initialize(context, null);
    }

    public ExtendedPromoBlock(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize(context, attrs);
    }

    public ExtendedPromoBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ExtendedPromoBlock(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context, attrs);
    }

    private void initialize(@NonNull Context context, @Nullable AttributeSet attrs) {
        // One params object serves both this view and the inflated child added later, each at full
        // width and content height.
        LinearLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);

        AttributesReader attributer = new AttributesReader(context, attrs, R.styleable.PromoBlock);

        View container = inflate(context, R.layout.extended_promo, null);

        // If the drawable attribute is absent, nothing is set and the layout's own background
        // stays. Only a failure while reading falls back to the default promo background.
        try {
            if (attributer.readDrawable(R.styleable.PromoBlock_qiwiBackground) != null) {
                ButtonStyler.setBackgroundDrawable(container, getContext(),
                        attributer.readDrawable(R.styleable.PromoBlock_qiwiBackground));
            }
        } catch (Exception e) {
            ButtonStyler.setBackgroundResource(container, getContext(),
                    R.drawable.promo_block_default_background);
        }
        addView(container, layoutParams);
    }

    public void addButton(QiwiButton qiwiButton){
        LinearLayout buttonPlaceholder = findViewById(R.id.buttons_placeholder);
        qiwiButton.setMargin(ButtonStyler.dpToPx(16f));
        buttonPlaceholder.addView(qiwiButton);
    }

    public void addContent(View v){
        LinearLayout contentPlaceHolder = findViewById(R.id.content_placeholder);
        contentPlaceHolder.addView(v);
    }

}
