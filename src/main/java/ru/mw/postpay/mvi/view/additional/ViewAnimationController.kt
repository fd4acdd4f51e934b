/*
 * Keeps a registry of Animations keyed by View and starts each view's animation at most once. It
 * also restarts a view's animation as an endless loop whenever the data tied to that view changes.
 */
package ru.mw.postpay.mvi.view.additional

import android.view.View
import android.view.animation.Animation

class ViewAnimationController {
    private val animations = mutableMapOf<View, Animation>()
    private val animatedViews = mutableSetOf<View>()
    private val animationData = mutableMapOf<View, Any>()

    /**
     * The first animation registered for a view wins; later registrations for the same view are
     * ignored.
     */
    fun registerAnimations(views: Array<View>, animation: Animation, fire: Boolean = true) {
        for (view in views) {
            if (!animations.containsKey(view)) {
                animations[view] = animation
            }
        }
        if (fire) {
            startAnimations(*views)
        }
    }

    fun updateAnimatedView(data: Any, view: View) {
        if (data != animationData[view]) {
            // Sets repeatCount on the Animation object itself, so any other views registered with
            // the same animation also loop without end.
            animations[view]?.apply { repeatCount = -1 }.apply {
                view.animation = this
            }?.apply { start() }
            animationData[view] = data
        }
    }

    fun startAnimations(vararg views: View) {
        views.forEach { view ->
            if (!animatedViews.contains(view)) {
                animations[view]?.apply {
                    view.animation = this
                    start()
                    animatedViews.add(view)
                }
            }
        }
    }

    fun cancelAnimations() {
        for (animation in animations.values) {
            animation.cancel()
        }
    }
}
