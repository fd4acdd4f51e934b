/*
 * Collects a numeric PIN through an EditText shrunk to one pixel, shows progress with
 * IndicatorDots, and has an error line below. Each text change goes first to onTextChange, which
 * updates the dots and calls the complete listener when the length matches the dot count, and then
 * to the change listener. Tapping the view sends a simulated touch to the input so that the
 * keyboard opens. The attribute-reading constructor sets the PIN length and the dot drawable
 * before calling init, because init passes them to the dots and to the length filter.
 */
package com.valrilix.kit.ui.widget.pin;

import uikit.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.valrilix.kit.ui.widget.core.AttributesReader;
import styling.ButtonStyler;

public class PinView extends FrameLayout {

    /**
     * Set from attributes in the two-argument constructor, with a default of 4. init passes it to
     * both the dots and the input's length filter.
     */
    private int pinLength = -1;
    private PinCompleteListener completeListener;
    private PinChangeListener changeListener;

    private IndicatorDots indicators;
    private EditText inputEditText;
    private TextView errorText;
    private Drawable dotDrawable;

    public PinView(@NonNull Context context) {
        super(context);
        init();
    }

    private void init() {
        inputEditText = new EditText(getContext());
        // A fixed id lets the framework save and restore the typed text as part of the view state.
        inputEditText.setId(R.id.pinViewSneakEditText);
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // The dots and the completion check run before the change listener, so that listener
            // sees the dots already updated.
            @Override
            public void afterTextChanged(Editable s) {
                PinView.this.onTextChange(s.toString());
                if (changeListener != null) {
                    changeListener.onChanged(s);
                }
            }
        });
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        indicators = new IndicatorDots(getContext(), dotDrawable);
        indicators.setPinLength(pinLength);
        indicators.setLayoutParams(params);

        // The input field is kept at 1x1 so that only the dots are visible.
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(1, 1);
        inputEditText.setLayoutParams(inputParams);
        // The filter stops input at pinLength characters, so the completion check fires on the
        // last digit.
        inputEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pinLength)});
        inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputEditText.requestFocus();

        errorText = new TextView(getContext());
        errorText.setId(R.id.pinErrorText);
        // The error text is 200dp wide, sits 32dp below the top and is centered horizontally.
        params = new LayoutParams(ButtonStyler.dpToPx(200), LayoutParams.WRAP_CONTENT);
        params.topMargin = ButtonStyler.dpToPx(32);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        errorText.setLayoutParams(params);
        errorText.setTextColor(getResources().getColor(R.color.redErrorColor));
        errorText.setVisibility(GONE);
        errorText.setGravity(Gravity.CENTER);
        // FrameLayout draws later children on top, so the dots are drawn above the error text and
        // the input.
        addView(inputEditText);
        addView(errorText);
        addView(indicators);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showKeyboard();
            }
        });
    }

    /**
     * Completion compares with the dots' own length. With a length of 4, typing the fourth digit
     * calls onComplete with all four digits, and setText with a four-digit string does the same.
     */
    private void onTextChange(String s) {
        final IndicatorDots indicators = this.indicators;

        if (indicators != null) {
            indicators.updateDots(s);
        }
        if (s.length() == indicators.getPinLength()) {
            if (completeListener != null) {
                completeListener.onComplete(s);
            }
        }
    }

    /**
     * Hides and empties the error line; setError shows it again.
     */
    public void clearError() {
        errorText.setVisibility(GONE);
        errorText.setText("");
    }

    // Simulates a tap on the hidden input field so that the keyboard opens.
    public void showKeyboard() {
        // A down event followed by an up event at 0,0 in the field's coordinates, with no meta
        // state, forms one tap.
        inputEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0, 0, 0));
        inputEditText.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0, 0, 0));
    }

    public void setError(String error) {
        errorText.setVisibility(VISIBLE);
        errorText.setText(error);
    }

    public PinView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        final AttributesReader reader = new AttributesReader(context, attrs, R.styleable.Pin);
        // Falls back to 4 when the attribute is missing or cannot be read as an int.
        pinLength = reader.readInt(R.styleable.Pin_qiwiPinLength, 4);

        // Uses the circle_pin drawable when no dot drawable is set. Otherwise the attribute is
        // read a second time to get the value.
        dotDrawable = reader.readDrawable(R.styleable.Pin_qiwiPinDotDrawable) == null
                ? getResources().getDrawable(R.drawable.circle_pin)
                : reader.readDrawable(R.styleable.Pin_qiwiPinDotDrawable);

        init();
    }

    public PinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public PinView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setChangeListener(PinChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public void setListener(PinCompleteListener listener) {
        this.completeListener = listener;
    }

    /**
     * Passes through the length filter and the text watcher, so longer strings are cut to the PIN
     * length, and the dots and both listeners react as they would to typed input.
     */
    public void setText(String text) {
        inputEditText.setText(text);
    }

    /**
     * Receives the full code each time its length reaches the dot count.
     */
    public interface PinCompleteListener {

        void onComplete(String code);
    }

    /**
     * Receives the live Editable after every edit.
     */
    public interface PinChangeListener {

        void onChanged(Editable code);
    }

}
