/*
 * Page transformer that flips pages around their vertical centre line while shrinking them,
 * showing only the page nearer the middle.
 */
package ru.mw.widget.mainscreen.evambanner.objects;

import android.view.View;

public class FlipHorizontalTransformer extends ABaseTransformer {

    private static final float MIN_SCALE = 0.75f;

    public FlipHorizontalTransformer() {
        super();
    }

    @Override
    protected void applyExtraTransform(View page, float position) {
        super.applyExtraTransform(page, position);
        if (position > -.5F && position < .5F) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void applyCustomTransform(View view, float position) {
        // Rotation is 180 degrees per page width, so position 0.5 gives 90 degrees. Past that
        // angle the page is made transparent.
        float rotation = 180f * position;
        view.setAlpha(rotation > 90f || rotation < -90f ? 0 : 1);
        view.setPivotX(view.getWidth() * .5f);
        view.setPivotY(view.getHeight() * .5f);
        view.setRotationY(rotation);
        if (position >= -1f || position <= 1f) {
            // Scale falls by 0.6 per page width, with a floor of 0.75. Position 0.25 gives 0.85,
            // and position 0.5 gives 0.7, which is raised to 0.75.
            float factor = Math.max(MIN_SCALE, 1 - (float) (Math.abs(position) * .6));
            view.setScaleX(factor);
            view.setScaleY(factor);
        }
    }
}
