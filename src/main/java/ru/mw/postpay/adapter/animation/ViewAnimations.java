/*
 * Static factories for the fade, scale and slide entry animations used by the post-payment list
 * holders. Each call returns a new Animation that has not been started. Animations built through
 * the set methods or fadeInWithDuration wait 60 ms before playing.
 */
package ru.mw.postpay.adapter.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ViewAnimations {

    public static AlphaAnimation fadeIn(long delay, long duration) {

        AlphaAnimation alpha = new AlphaAnimation(0f, 1f);
        alpha.setInterpolator(new AccelerateDecelerateInterpolator());
        alpha.setStartOffset(delay);
        alpha.setDuration(duration);

        return alpha;
    }

    public static AnimationSet fadeAndScaleIn() {

        // Passing false lets each child keep its own interpolator, so the fade eases in and out
        // while the scale overshoots.
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(fadeInWithDuration(450));
        // Scales from 10% to full size around the view's centre.
        ScaleAnimation scaleAnim = new ScaleAnimation(0.1f, 1f, 0.1f, 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnim.setInterpolator(new OvershootInterpolator(1f));
        scaleAnim.setStartOffset(60);
        scaleAnim.setDuration(450);
        animationSet.addAnimation(scaleAnim);
        animationSet.setStartOffset(60);
        animationSet.setDuration(450);
        return animationSet;
    }

    public static AnimationSet slideInWithFade() {
        AnimationSet set = new AnimationSet(false);
        // Moves from 225 pixels below the final position up to it. No duration is set here because
        // the set's 450 ms duration is pushed down to its children.
        Animation anim = new TranslateAnimation(0,0,225,0);
        anim.setInterpolator(new OvershootInterpolator(1f));
        set.addAnimation(anim);
        set.addAnimation(fadeInWithDuration(450));
        set.setStartOffset(60);
        set.setDuration(450);
        return set;
    }

    public static AlphaAnimation fadeInWithDuration(long duration) {
        return fadeIn(60, duration);
    }

}
