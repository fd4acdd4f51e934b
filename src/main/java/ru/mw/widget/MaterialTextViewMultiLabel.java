package ru.mw.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.nineoldandroids.animation.Animator;
import com.rengwuxian.materialedittext.MaterialEditText;

import java.lang.reflect.Field;

import ru.mw.utils.testing.AccessibilityDescription;

/**
 * The MaterialEditText (floating label and helper text) that the payment form's fields are built
 * on (ClearableEditText, EditTextWithErrorFix, EditTextField); it also keeps the accessibility
 * description of the field.
 */
public class MaterialTextViewMultiLabel extends MaterialEditText {

    private final AccessibilityDescription descriptionManager = new AccessibilityDescription(this);
    private boolean bottomLinesAnimating = true;

    public MaterialTextViewMultiLabel(Context context) {
        super(context);
    }

    public MaterialTextViewMultiLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaterialTextViewMultiLabel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AccessibilityDescription getDescriptionManager() {
        return descriptionManager;
    }

    /** With false, the error lines under the field take their new height at once, not animated. */
    public void setBottomLinesAnimating(boolean animating) {
        bottomLinesAnimating = animating;
    }

    /** Lays the field out again after its floating label, hint or helper text changed. */
    public void refreshLabels() {
        requestLayout();
        invalidate();
    }

    @Override
    public void setError(CharSequence errorText) {
        super.setError(errorText);
        if (!bottomLinesAnimating) {
            try {
                // MaterialEditText keeps the animator it has just started in a field of its own.
                Field field = MaterialEditText.class.getDeclaredField("bottomLinesAnimator");
                field.setAccessible(true);
                Animator animator = (Animator) field.get(this);
                if (animator != null) animator.end();
            } catch (ReflectiveOperationException ignored) {
            }
        }
    }
}
