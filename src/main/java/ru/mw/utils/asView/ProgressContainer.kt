/*
 * Shows a spinning ProgressBar inside an overlay container by reusing ViewContainer with
 * progress-specific ids and a layout chosen by the transparency flag. The activity constructor
 * hosts it in the activity's content view. setLoading, setVisible and show all route to
 * showProgress or hide.
 */
package ru.mw.utils.asView

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import ru.mw.R

/**
 * Util class in display [ProgressBar] in particular container.
 */
class ProgressContainer @JvmOverloads constructor(
    viewGroup: ViewGroup,
    transparentBackground: Boolean = false
) : ViewContainer(
    viewGroup,
    R.id.progress_wrap_container,
    R.id.progress_container,
    if (transparentBackground) {
        R.layout.progress_container_layout_transparent
    } else R.layout.progress_container_layout
) {

    @JvmOverloads
    constructor(
        activity: Activity,
        transparentBackground: Boolean = false
    ) : this(
        activity.window.decorView
            .findViewById<View>(android.R.id.content) as ViewGroup,
        transparentBackground
    )

    // Null leaves the current state untouched; true shows the bar and false hides it.
    fun setLoading(isLoading: Boolean?) {
        if (isLoading != null) {
            if (isLoading) {
                showProgress()
            } else {
                hide()
            }
        }
    }

    /** The same as [setLoading]. */
    fun setVisible(visible: Boolean) = setLoading(visible)

    /** The same as [showProgress]. */
    fun show() = showProgress()

    // A new ProgressBar is built on each call, but showView clears the container first, so only
    // one stays.
    fun showProgress() {
        viewGroupRef.get()?.let {
            showView(ProgressBar(it.context))
        }
    }
}

/** The names the screens give [ProgressContainer]. */
typealias AsViewLoadingDialog = ProgressContainer
typealias LoadingAsView = ProgressContainer
typealias ProgressAsView = ProgressContainer
