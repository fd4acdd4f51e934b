/*
 * Base ViewPager page transformer. transformPage clamps the offset to the range -1 to 1, resets
 * the page to a neutral state, then lets a subclass apply its effect and an optional final step,
 * always in that order, so later steps override property values set by earlier ones. Subclasses
 * tune the reset through isFadeEnabled and isTranslationDisabled.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {
    public ABaseTransformer() {
    }

    @Override
    public void transformPage(View view, float position) {
        // Clamping gives pages far off screen the same treatment as pages exactly one width away;
        // for example, position 2.3 becomes 1.
        position = this.clampPosition(position);
        this.applyBaseTransform(view, position);
        this.applyCustomTransform(view, position);
        this.applyExtraTransform(view, position);
    }

    private float clampPosition(float position) {
        return position < -1.0F ? -1.0F : (position > 1.0F ? 1.0F : position);
    }

    protected void applyBaseTransform(View view, float position) {
        float width = (float)view.getWidth();
        view.setRotationX(0.0F);
        view.setRotationY(0.0F);
        view.setRotation(0.0F);
        view.setScaleX(1.0F);
        view.setScaleY(1.0F);
        view.setPivotX(0.0F);
        view.setPivotY(0.0F);
        view.setTranslationY(0.0F);
        if (this.isTranslationDisabled()) {
            view.setTranslationX(0.0F);
        } else {
            // Cancels ViewPager's own horizontal placement so the page stays in place. For
            // example, width 400 at position 0.5 gives translationX -200.
            view.setTranslationX(-width * position);
        }

        if (this.isFadeEnabled()) {
            // Full opacity for any position strictly between -1 and 1, and invisible at the
            // clamped ends.
            view.setAlpha(!(position <= -1.0F) && !(position >= 1.0F) ? 1.0F : 0.0F);
            view.setEnabled(false);
        } else {
            view.setEnabled(true);
            view.setAlpha(1.0F);
        }

    }

    protected abstract void applyCustomTransform(View view, float position);

    protected void applyExtraTransform(View view, float position) {
    }

    protected static final float maxOf(float first, float second) {
        return first < second ? second : first;
    }

    protected boolean isFadeEnabled() {
        return true;
    }

    protected boolean isTranslationDisabled() {
        return false;
    }
}
