/*
 * Edit text that shows a clear icon in its right compound drawable while it is focused, enabled
 * and non-empty, and empties the text when that icon is tapped. initListeners wires a touch
 * listener, a text watcher and a focus listener that all share one mutated copy of the clear_field
 * drawable. Callers who need focus events add them through setExtraOnFocusChangeListener, which
 * chains them after the built-in focus handling.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.TextViewCompat;

import ru.mw.utils.testing.AccessibilityDescription;

import ru.mw.R;

/**
 * Кастомный Material EditText с возможностью очистки текста после нажатия на иконку
 */
public class ClearableEditTextLight extends AppCompatEditText {

    private OnFocusChangeListener extraFocusListener;
    /**
     * Created once per view in initListeners and handed out by getDescriptionManager.
     */
    private AccessibilityDescription descriptionManager;

    public ClearableEditTextLight(Context context) {
        super(context);

        initListeners(null);
    }

    public ClearableEditTextLight(Context context, AttributeSet attrs) {
        super(context, attrs);

        initListeners(attrs);
    }

    public ClearableEditTextLight(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initListeners(attrs);
    }

    private void initListeners(final AttributeSet attrs) {

        Drawable clearIconTemp = androidx.core.content.ContextCompat.getDrawable(getContext(), R.drawable.clear_field);
        // mutate() gives this view its own drawable state, so changes made to it do not reach
        // other users of the same resource.
        final Drawable clearIcon = clearIconTemp.mutate();

        descriptionManager = new AccessibilityDescription(this);

        // The touch handler always returns false, so cursor placement and the keyboard work as
        // usual.
        setOnTouchListener((View v, MotionEvent event) -> onClearTouch(clearIcon, v, event));

        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // All three conditions must hold; for example, deleting the last character of a
                // focused field hides the icon.
                if (isFocused() &&
                        isEnabled() &&
                        !TextUtils.isEmpty(getText().toString())) {

                    showClearIcon(clearIcon);

                } else {
                    // Only the right compound drawable is cleared; left, top and bottom drawables
                    // are kept.
                    hideClearIcon();

                }
            }
        });

        // Kept in a field so setExtraOnFocusChangeListener can still call it from the combined
        // listener.
        extraFocusListener = (View v, boolean focused) -> onClearFocusChange(clearIcon, v, focused);
        setOnFocusChangeListener(extraFocusListener);
    }

    private void showClearIcon(Drawable clearIcon) {

        // Sets the icon with intrinsic bounds on the absolute sides, then passes the same four
        // drawables through the relative API as start, top, end and bottom.
        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearIcon,
                getCompoundDrawables()[3]);
        TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(this,
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                clearIcon,
                getCompoundDrawables()[3]);
    }

    private void hideClearIcon() {

        setCompoundDrawablesWithIntrinsicBounds(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                null,
                getCompoundDrawables()[3]);
    }

    public AccessibilityDescription getDescriptionManager() {

        return descriptionManager;
    }

    /**
     * Acts only on ACTION_UP inside the right strip that is one icon wide, and only while the
     * clear icon is shown.
     */
    private boolean onClearTouch(Drawable clearIcon, View view, MotionEvent motionEvent) {

        if (clearIcon == null) {

            return false;
        }

        if (motionEvent.getAction() != MotionEvent.ACTION_UP) {

            return false;
        }

        // The identity check limits clearing to this view's own icon, not some other right
        // drawable; with width 400, right padding 16 and a 48-pixel icon, x must exceed 336.
        if (getCompoundDrawables()[2] == clearIcon
                && motionEvent.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {

            // The text watcher then sees empty text and hides the icon.
            setText("");
        }

        return false;
    }

    private void onClearFocusChange(Drawable clearIcon, View view, boolean focused) {

        // Losing focus always hides the icon; gaining focus shows it only for an enabled field
        // that has text.
        if (!focused) {

            hideClearIcon();

        } else if (isEnabled() && !TextUtils.isEmpty(getText().toString())) {

            showClearIcon(clearIcon);
        }
    }

    /**
     * Replaces the current focus listener, with the built-in handler running first and the given
     * one after it. A later call drops the listener added before. The argument must not be null,
     * since it is called unconditionally.
     */
    public void setExtraOnFocusChangeListener(final OnFocusChangeListener additionalFocusListener) {

        setOnFocusChangeListener((View view, boolean focused) -> notifyFocusChange(additionalFocusListener,
                view,
                focused));
    }

    private void notifyFocusChange(OnFocusChangeListener additionalFocusListener, View view, boolean focused) {

        if (extraFocusListener != null) {

            extraFocusListener.onFocusChange(view, focused);
        }

        additionalFocusListener.onFocusChange(view, focused);
    }
}
