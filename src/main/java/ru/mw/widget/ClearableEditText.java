/*
 * Text field that shows a clear icon in its right compound drawable and empties the text when that
 * icon is tapped. Clear mode, focus, enabled state and text decide when the icon shows. The view
 * registers itself as its own touch and focus listener and forwards events to listeners that
 * callers set through the overridden setters. Text changes update the icon only after
 * addClearWatcher has been called.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import ru.mw.R;

/**
 * Кастомный Material EditText с возможностью очистки текста после нажатия на иконку
 */
public class ClearableEditText extends MaterialTextViewMultiLabel
        implements View.OnTouchListener, View.OnFocusChangeListener, ClearTextWatcher.TextChangeListener {

    /**
     * Kept even while hidden so it can be put back in the right slot; its bounds are set once in
     * initClearIcon.
     */
    private Drawable clearDrawable;
    private OnFocusChangeListener focusListener;
    private OnTouchListener touchListener;
    private ClearListener clearListener;
    /**
     * NEVER hides the icon, IF_TEXT shows it only for non-empty text, and ALWAYS shows it whenever
     * the view is focused and enabled.
     */
    ClearMode clearMode = ClearMode.IF_TEXT;

    public enum ClearMode {
        NEVER,
        IF_TEXT,
        ALWAYS
    }

    public ClearableEditText(Context context) {

        super(context);

        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        initClearIcon();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initClearIcon();
    }

    private void initClearIcon() {

        // A right drawable set in the layout becomes the clear icon; otherwise the clear_field
        // drawable is used.
        clearDrawable = getCompoundDrawables()[2];

        if (clearDrawable == null) {

            clearDrawable = androidx.core.content.ContextCompat.getDrawable(this.getContext(),
                    R.drawable.clear_field);
        }

        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // intrinsic size here.
        clearDrawable.setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                clearDrawable.getIntrinsicHeight());

        setClearIconVisible(false);
        // The super setters are used because this class overrides them to store external
        // listeners, which onTouch and onFocusChange then call.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);

    }

    private void setClearIconVisible(boolean visible) {

        boolean clearable = false;

        // A disabled view keeps whatever drawables it has.
        if (isEnabled()) {

            if (visible) {
                clearable = clearMode == ClearMode.ALWAYS
                        || clearMode == ClearMode.IF_TEXT && !TextUtils.isEmpty(getText());
            }

            Drawable clearIcon = clearable ? clearDrawable : null;

            // Calls super directly to bypass the override below, which would otherwise keep the
            // old right drawable while clearing is allowed.
            super.setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
        }
    }

    public void addClearWatcher() {

        addTextChangedListener(new ClearTextWatcher(this));
    }

    @Override
    public void onTextChanged(String s) {

        // Only a focused field reacts, so text set from code on an unfocused field leaves the icon
        // hidden.
        if (isEnabled() && this.isFocused()) {

            setClearIconVisible(true);
        }
    }

    @Override
    public void onFocusChange(View v, boolean focused) {

        if (focused) {
            setClearIconVisible(true);
        } else {
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(v, focused);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {

        if (getCompoundDrawables()[2] != null) {

            // A tap counts when it lands within the icon's width of the right padding edge; with
            // width 500, right padding 20 and a 48-pixel icon, x must exceed 432.
            boolean tappedX = motionEvent.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
            if (tappedX && motionEvent.getAction() == MotionEvent.ACTION_UP) {

                setText("");

                if (clearListener != null) {

                    clearListener.didClearText();
                }

                setError(null);

                // Returning false without calling the external listener lets the view's normal
                // touch handling go on.
                return false;
            }
        }

        return touchListener != null && touchListener.onTouch(v, motionEvent);

    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {

        if (isEnabled()) {

            // While clearing is allowed, a caller's right drawable is replaced by whatever sits in
            // the right slot now, so outside calls cannot swap out the clear icon.
            if (clearMode == ClearMode.ALWAYS
                    || clearMode == ClearMode.IF_TEXT && !TextUtils.isEmpty(getText())) {

                right = getCompoundDrawables()[2];
            }
        }

        super.setCompoundDrawables(left, top, right, bottom);
    }

    public void setIsClearable(ClearMode value) {

        // The icon is not refreshed here; the new mode applies at the next focus or text change.
        clearMode = value;
    }

    public void setListener(ClearListener listener) {

        clearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {

        // Only stored; the view stays its own focus listener and forwards each event to this one.
        focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {

        touchListener = listener;
    }

    public interface ClearListener {
        void didClearText();
    }
}
