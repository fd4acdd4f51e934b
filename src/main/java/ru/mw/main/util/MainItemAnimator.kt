package ru.mw.main.util

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

/**
 * The home screen list's animator, and the base of the favourites list's one
 * (FavouriteListAnimator): rows that are removed fade out and rows that are added fade in, each
 * through [animateRemoveImpl] and [animateAddImpl], which a subclass may replace; a subclass keeps
 * the holders it animates in [removeAnimations] and [addAnimations] and calls
 * [dispatchFinishedWhenDone] as each ends. Moves and content changes are not animated: the row is
 * put in its place at once, so a section that reloads does not blink.
 */
open class MainItemAnimator : SimpleItemAnimator() {

    private val pendingRemovals = ArrayList<RecyclerView.ViewHolder>()
    private val pendingAdditions = ArrayList<RecyclerView.ViewHolder>()

    protected val removeAnimations = ArrayList<RecyclerView.ViewHolder>()
    protected val addAnimations = ArrayList<RecyclerView.ViewHolder>()

    init {
        supportsChangeAnimations = false
    }

    override fun animateRemove(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        pendingRemovals.add(holder)
        return true
    }

    override fun animateAdd(holder: RecyclerView.ViewHolder): Boolean {
        endAnimation(holder)
        holder.itemView.alpha = 0f
        pendingAdditions.add(holder)
        return true
    }

    override fun animateMove(holder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        holder.itemView.translationX = 0f
        holder.itemView.translationY = 0f
        dispatchMoveFinished(holder)
        return false
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder?,
        fromLeft: Int,
        fromTop: Int,
        toLeft: Int,
        toTop: Int
    ): Boolean {
        dispatchChangeFinished(oldHolder, true)
        if (newHolder != null && newHolder !== oldHolder) {
            dispatchChangeFinished(newHolder, false)
        }
        return false
    }

    override fun runPendingAnimations() {
        val removals = ArrayList(pendingRemovals)
        pendingRemovals.clear()
        removals.forEach { animateRemoveImpl(it) }
        val additions = ArrayList(pendingAdditions)
        pendingAdditions.clear()
        additions.forEach { animateAddImpl(it) }
    }

    /** Fades the row out; the holder is in [removeAnimations] until the fade ends. */
    protected open fun animateRemoveImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        removeAnimations.add(holder)
        dispatchRemoveStarting(holder)
        view.animate().alpha(0f).setDuration(removeDuration).withEndAction {
            view.alpha = 1f
            dispatchRemoveFinished(holder)
            removeAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }.start()
    }

    /** Fades the row in; the holder is in [addAnimations] until the fade ends. */
    protected open fun animateAddImpl(holder: RecyclerView.ViewHolder) {
        val view = holder.itemView
        addAnimations.add(holder)
        dispatchAddStarting(holder)
        view.animate().alpha(1f).setDuration(addDuration).withEndAction {
            view.alpha = 1f
            dispatchAddFinished(holder)
            addAnimations.remove(holder)
            dispatchFinishedWhenDone()
        }.start()
    }

    /** Tells RecyclerView that every animation has ended, once none is pending or running. */
    protected fun dispatchFinishedWhenDone() {
        if (!isRunning) {
            dispatchAnimationsFinished()
        }
    }

    override fun endAnimation(item: RecyclerView.ViewHolder) {
        val view: View = item.itemView
        view.animate().cancel()
        if (pendingRemovals.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (pendingAdditions.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        if (removeAnimations.remove(item)) {
            view.alpha = 1f
            dispatchRemoveFinished(item)
        }
        if (addAnimations.remove(item)) {
            view.alpha = 1f
            dispatchAddFinished(item)
        }
        dispatchFinishedWhenDone()
    }

    override fun endAnimations() {
        ArrayList(pendingRemovals + pendingAdditions + removeAnimations + addAnimations).forEach { endAnimation(it) }
        dispatchAnimationsFinished()
    }

    override fun isRunning(): Boolean =
        pendingRemovals.isNotEmpty() || pendingAdditions.isNotEmpty() ||
            removeAnimations.isNotEmpty() || addAnimations.isNotEmpty()
}
