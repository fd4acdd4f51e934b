/*
 * Displays one view at a time inside a wrap container that is inflated into a host view group on
 * first use. The host is held weakly, so every operation silently does nothing once it has been
 * collected. showView adds the wrap if needed, swaps in the new content and makes the wrap
 * visible. hide hides the wrap, clears the content and then calls the reset hook for subclasses.
 */
package ru.mw.utils.asView

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ru.mw.R
import java.lang.ref.WeakReference

/**
 * Class utils in display any view inside special container with particular id
 *
 * @param viewGroup main view app. This view must have [R.id.dialog_wrap_container] container
 */
open class ViewContainer(
    viewGroup: ViewGroup,
    private val wrapContainerId: Int = R.id.dialog_wrap_container,
    private val contentContainerId: Int = R.id.dialog_container,
    private val wrapContainerLayout: Int = R.layout.dialog_container_layout
) {
    protected var viewGroupRef: WeakReference<ViewGroup?> =
        WeakReference<ViewGroup?>(viewGroup)

    /**
     * Presence is checked by the content id, so the wrap layout must contain that id, or a new
     * wrap is added on every show.
     */
    private fun ensureWrapAdded(viewGroup: ViewGroup) {
        val container = viewGroup.findViewById<View?>(contentContainerId)
        if (container == null) {
            val wrap = View.inflate(viewGroup.context, wrapContainerLayout, null as ViewGroup?)
            viewGroup.addView(wrap)
        }
    }

    protected fun showView(contentView: View) {
        viewGroupRef.get()?.let {
            ensureWrapAdded(it)
            clearContent(it)
            findContentContainer(it)?.addView(contentView)
            findWrapContainer(it)?.visibility = View.VISIBLE
        }
    }

    fun hide() {
        viewGroupRef.get()?.let {
            findWrapContainer(it)?.visibility = View.GONE
            clearContent(it)
            reset()
        }
    }

    protected fun clearContent(contentView: ViewGroup) {
        val container = findContentContainer(contentView)
        if (container != null && container.childCount > 0) {
            container.removeAllViews()
        }
    }

    open fun reset() {}

    /**
     * The found view must be a FrameLayout, or the cast throws.
     */
    protected fun findContentContainer(contentView: ViewGroup): FrameLayout? {
        return contentView.findViewById<View>(contentContainerId) as FrameLayout?
    }

    protected fun findWrapContainer(contentView: ViewGroup): FrameLayout? {
        return contentView.findViewById<View>(wrapContainerId) as FrameLayout?
    }
}
