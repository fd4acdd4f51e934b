/*
 * Adds a clear button to a Material edit text. The right compound drawable slot holds a clear icon
 * that is shown or hidden according to focus, text and a ClearMode. An ACTION_UP tap inside the
 * icon's area empties the field, notifies an OnClearTextListener and clears the error on both the
 * field and its AccessibilityDescription. The view registers itself as its own touch listener,
 * focus listener and ClearTextWatcher listener. Listeners that callers set are stored in fields
 * and called from those handlers.
 */
package ru.mw.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.rengwuxian.materialedittext.MaterialEditText;

import ru.mw.R;
import ru.mw.utils.testing.AccessibilityDescription;

public class ClearableMaterialEditText extends MaterialEditText implements
        View.OnTouchListener,
        View.OnFocusChangeListener,
        ClearTextWatcher.TextChangeListener
{
    /**
     * Loaded only when the right slot has no drawable yet, or when setClearIcon forces a reload.
     */
    @DrawableRes
    private int clearIconRes = R.drawable.clear_field;

    /**
     * Cached clear icon with bounds at its intrinsic size; its width also sets the tap area in
     * onTouch.
     */
    private Drawable clearIcon;
    /**
     * NEVER keeps the icon hidden, IF_TEXT shows it only while the text is non-empty, and ALWAYS
     * shows it whenever it is requested.
     */
    public enum ClearMode {
        NEVER, IF_TEXT, ALWAYS
    }

    private OnClearTextListener clearListener;

    /**
     * Caller's focus listener. The real listener slot holds this view, so this one is invoked from
     * onFocusChange after the icon is updated.
     */
    private OnFocusChangeListener focusListener;

    /**
     * Caller's touch listener; it receives only events that were not a tap on the clear icon.
     */
    private OnTouchListener touchListener;

    ClearMode clearMode = ClearMode.IF_TEXT;
    private AccessibilityDescription descriptionManager=new AccessibilityDescription(this);

    public ClearableMaterialEditText(Context context) {
        super(context);
        init();

    }

    public ClearableMaterialEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public ClearableMaterialEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();

    }

    /**
     * The right drawable is read before it is hidden, so a right drawable set from layout
     * attributes becomes the clear icon. The super setters are used because the overridden ones
     * only store caller listeners.
     */
    private void init() {

        updateClearIcon(false);
        setClearIconVisible(false);
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        initTextWatcher();



    }

    /**
     * Each call adds another ClearTextWatcher.
     */
    public void initTextWatcher() {

        this.addTextChangedListener(new ClearTextWatcher(this));

    }


    /**
     * Index 2 of getCompoundDrawables is the right drawable. With force false an existing right
     * drawable is kept; otherwise the resource is loaded.
     */
    private void updateClearIcon(boolean force) {
        clearIcon = getCompoundDrawables()[2];

        if (clearIcon == null || force) {

            clearIcon = ContextCompat.getDrawable(getContext(), clearIconRes);
        }
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),clearIcon.getIntrinsicHeight());

    }


    /**
     * Does nothing while disabled. Because && binds tighter than ||, the icon shows only if
     * visible and (ALWAYS, or IF_TEXT with text); e.g. visible true, IF_TEXT and empty text put
     * null in the right slot. super.setCompoundDrawables bypasses the override below, which would
     * keep the current right drawable.
     */
    private void setClearIconVisible(boolean visible) {
        if (isEnabled()) {

            boolean shouldShow = visible
                    && (clearMode == ClearMode.ALWAYS
                    || (clearMode == ClearMode.IF_TEXT)
                    && !TextUtils.isEmpty(this.getText()));

            Drawable iconToShow = shouldShow ? this.clearIcon : null;
            super.setCompoundDrawables(getCompoundDrawables()[0],
                    getCompoundDrawables()[1], iconToShow,
                    getCompoundDrawables()[3]);

        }
    }

    public AccessibilityDescription getDescriptionManager() {
        return descriptionManager;
    }

    @Override
    public void onTextChanged(String text) {
        // Requiring focus keeps the icon hidden when text is set on an unfocused field.
        if (isEnabled() && isFocused()) {
            setClearIconVisible(true);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(true);
        }
        else{
            setClearIconVisible(false);
        }

        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    public boolean onTouch(final View view, final MotionEvent motionEvent) {
        final Drawable x = getCompoundDrawables()[2];
        // A null right drawable means the icon is hidden, so taps there are not treated as clears.
        if (x!= null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
            // Hit test on x only: with width 400, right padding 16 and a 48 px icon, an ACTION_UP
            // with x above 336 clears the field.
            final boolean tappedX = motionEvent.getX() > (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            if (tappedX) {
                this.setText("");
                if (clearListener != null) clearListener.didClearText();
                // hide pending error
                this.setError(null);
                descriptionManager.setErrorText((String) null);
                // Returning false lets the event continue to the view's own touch handling; the
                // caller's touch listener is skipped for this tap.
                return false;
            }
        }
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    /**
     * Only stores the mode; the icon is re-evaluated on the next focus or text change.
     */
    public void setIsClearable(ClearMode mode) {
        this.clearMode = mode;
    }

    public void setListener(final OnClearTextListener listener) {
        this.clearListener = listener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        this.focusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        this.touchListener = listener;
    }

    public void setClearIcon(@DrawableRes int resId) {
        this.clearIconRes = resId;
        updateClearIcon(true);
    }

    /**
     * While the view is enabled and the mode would show the icon, the right drawable passed in is
     * replaced by the one already shown, so callers can change only the other three slots. If this
     * runs from the superclass constructor, clearMode is still null and all four drawables pass
     * through.
     */
    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        Drawable iconRight = right;

        if (isEnabled() &&
                (clearMode == ClearMode.ALWAYS
                || (clearMode == ClearMode.IF_TEXT) && !TextUtils.isEmpty(getText())))
        {
            iconRight = getCompoundDrawables()[2];
        }
        super.setCompoundDrawables(left, top, iconRight, bottom);
    }

    @Override
    public void setError(final CharSequence error) {
        super.setError(error);
    }

    @Override
    public void setError(final CharSequence error, final Drawable icon) {
        super.setError(error, icon);
    }

    /**
     * Called after a tap on the icon has emptied the text, and before the error is cleared.
     */
    public interface OnClearTextListener {
        void didClearText();
    }
}
