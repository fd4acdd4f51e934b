/*
 * Animates removal and addition of favourites list items on top of MainItemAnimator's tracking
 * lists. animateRemoveImpl registers the holder in removeAnimations. It then picks one of two
 * removals: a leftward half-width slide with fade for holders whose swipe substrate is open, or a
 * plain fade for the rest. Each end callback restores the view's alpha, and its translation after
 * a slide. It then reports the finish, drops the holder from its tracking list and calls
 * dispatchFinishedWhenDone. animateAddImpl follows the same pattern with a fade to full opacity
 * tracked in addAnimations.
 */
package ru.mw.favourites.mvi.view.helper

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewPropertyAnimator
import androidx.recyclerview.widget.RecyclerView
import ru.mw.main.util.MainItemAnimator
import ru.mw.main.util.SwipeItemTouchHelperSubstrate

class FavouriteListAnimator : MainItemAnimator() {

    private fun animateRemoveSlide(animation: ViewPropertyAnimator, holder: RecyclerView.ViewHolder, itemView: View) {
        // The view shifts left by half its own width while it fades to transparent; for example, a
        // 1080px row ends at -540px.
        animation.translationX(-holder.itemView.width / 2f)
                .alpha(0f)
                .setDuration(removeDuration)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animator: Animator) {
                        dispatchRemoveStarting(holder)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        // itemView.animate() hands back the same ViewPropertyAnimator for this
                        // view, so the listener is detached before the view's next animation can
                        // trigger it again.
                        animation.setListener(null)
                        // Alpha and translation are reset so that a recycled view shows normally
                        // when it is bound again.
                        itemView.alpha = 1f
                        itemView.translationX = 0f
                        dispatchRemoveFinished(holder)
                        // The holder leaves removeAnimations before dispatchFinishedWhenDone runs,
                        // so that call already sees the list without it.
                        removeAnimations.remove(holder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
    }

    private fun animateRemoveFade(animation: ViewPropertyAnimator, holder: RecyclerView.ViewHolder, itemView: View) {
        // Only alpha changes here, so the end callback resets alpha alone and leaves translation
        // untouched.
        animation.setDuration(removeDuration)
                .alpha(0f)
                .setListener(object : AnimatorListenerAdapter() {

                    override fun onAnimationStart(animator: Animator) {
                        dispatchRemoveStarting(holder)
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animation.setListener(null)
                        itemView.alpha = 1f
                        dispatchRemoveFinished(holder)
                        removeAnimations.remove(holder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
    }

    /**
     * Only holders that implement OnSubstrateClickListener and report isOpen count as swiped open;
     * any other holder counts as closed.
     */
    private fun isSwipeable(holder: RecyclerView.ViewHolder): Boolean {
        return if (holder is SwipeItemTouchHelperSubstrate.OnSubstrateClickListener) {
            holder.isOpen
        } else false
    }

    override fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        val animation = itemView.animate()
        // The holder is tracked from this point, before either animation starts.
        removeAnimations.add(holder)
        // Items left swiped open slide out, the others fade out
        if (isSwipeable(holder)) {
            animateRemoveSlide(animation, holder, itemView)
        } else {
            animateRemoveFade(animation, holder, itemView)
        }
    }

    override fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val itemView = holder.itemView
        val animation = itemView.animate()
        addAnimations.add(holder)
        // Only alpha is animated, up to 1. A view that is already opaque shows no visible change
        // but still runs the start and end callbacks.
        animation.alpha(1f).setDuration(addDuration)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animator: Animator) {
                        dispatchAddStarting(holder)
                    }

                    // A cancelled add snaps the view to full opacity. onAnimationEnd still follows
                    // the cancel and does the bookkeeping.
                    override fun onAnimationCancel(animator: Animator) {
                        itemView.alpha = 1f
                    }

                    override fun onAnimationEnd(animator: Animator) {
                        animation.setListener(null)
                        dispatchAddFinished(holder)
                        addAnimations.remove(holder)
                        dispatchFinishedWhenDone()
                    }
                }).start()
    }
}
