/*
 * Draws a row of Dot views, one per PIN position, where each dot shows either the drawable or the
 * character typed at that position. setPinLength rebuilds the row, and updateDots takes the whole
 * current input and sets each dot from the character at its index. Dots read dotSize, dotSpacing
 * and dotDrawable from the enclosing instance when they are created, so the drawable has to be
 * set, as the constructors do, before setPinLength is called.
 */
package com.valrilix.kit.ui.widget.pin;

import uikit.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import styling.ButtonStyler;

public class IndicatorDots extends LinearLayout {

    private static final int DEFAULT_PIN_LENGTH = 4;
    /**
     * Maps each position to its dot; filled by initDots and read by index in updateDots.
     */
    SparseArray<Dot> dots = new SparseArray<>();
    /**
     * Each dot is 8dp square, with 16dp of margin on each side.
     */
    private int dotSize = ButtonStyler.dpToPx(8);
    private int dotSpacing = ButtonStyler.dpToPx(16);
    private int pinLength = DEFAULT_PIN_LENGTH;
    private Drawable dotDrawable;

    /**
     * The constructors store the drawable but create no dots. The row stays empty until
     * setPinLength is called.
     */
    public IndicatorDots(Context context, Drawable drawable) {
        this(context, null, drawable);
    }

    public IndicatorDots(Context context, AttributeSet attrs, Drawable drawable) {
        this(context, attrs, 0, drawable);
    }

    public IndicatorDots(Context context, AttributeSet attrs, int defStyle, Drawable drawable) {
        super(context, attrs, defStyle);
        dotDrawable = drawable;
    }

    /**
     * Forces left-to-right so the first character appears at the leftmost dot, even in
     * right-to-left locales.
     */
    private void initDots(Context context) {
        ViewCompat.setLayoutDirection(this, LAYOUT_DIRECTION_LTR);
        for (int i = 0; i < pinLength; i++) {
            final Dot dot = new Dot(context);
            dots.put(i, dot);
            addView(dot);
        }
    }

    /**
     * Null or empty resets every dot. Otherwise, with four dots and text "12", dots 0 and 1 show 1
     * and 2, and the loop counting down from 3 to 2 resets dots 3 and 2 to the plain drawable.
     * Characters past the dot count are ignored.
     */
    void updateDots(String text) {

        if (TextUtils.isEmpty(text)) {
            for (short i = 0; i < dots.size(); i++) {
                dots.get(i).setCharacter(null);
            }
        } else {
            for (short i = 0; i < text.length(); i++) {
                if (i < dots.size()) {
                    dots.get(i).setCharacter(text.charAt(i));
                }
            }
            if (text.length() < dots.size()) {
                for (int i = dots.size() - 1; i >= text.length(); i--) {
                    dots.get(i).setCharacter(null);
                }
            }
        }
    }

    public int getPinLength() {
        return pinLength;
    }

    /**
     * Clears the row and adds length new dots; zero or a negative length leaves it empty.
     */
    public void setPinLength(int length) {
        pinLength = length;
        removeAllViews();
        initDots(getContext());
    }

    /**
     * Stacks a dot view and a text label, both centered in a frame. After setCharacter, exactly
     * one of the two is visible.
     */
    public class Dot extends FrameLayout {

        View dotView = new View(getContext());
        TextView label = new TextView(getContext());

        public Dot(@NonNull Context context) {
            super(context);
            init();
        }

        public Dot(@NonNull Context context, @Nullable AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public Dot(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

            // With 16dp margins on both sides, neighbouring dots end up 32dp apart.
            LayoutParams layoutParams = new LayoutParams(dotSize, dotSize);
            layoutParams.setMargins(dotSpacing, 0, dotSpacing, 0);
            layoutParams.gravity = Gravity.CENTER;

            dotView.setLayoutParams(layoutParams);
            // The same Drawable object becomes the background of every dot.
            dotView.setBackground(dotDrawable);

            layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            label.setLayoutParams(layoutParams);
            // The value is in scaled pixels, the TextView default unit.
            label.setTextSize(24);
            label.setTextColor(getResources().getColor(R.color.blackTextColor));

            addView(dotView);
            addView(label);
        }

        public void setCharacter(Character character) {
            if (character != null) {
                label.setText(character.toString());
                label.setVisibility(VISIBLE);
                // INVISIBLE rather than GONE keeps both children measured, so the frame's size
                // stays the same when it switches.
                dotView.setVisibility(INVISIBLE);
            } else {
                label.setText("");
                label.setVisibility(INVISIBLE);
                dotView.setVisibility(VISIBLE);
            }
        }
    }
}
