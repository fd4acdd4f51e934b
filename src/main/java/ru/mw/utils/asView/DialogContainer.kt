/*
 * Shows an alert-style dialog as a view inside an on-screen container rather than in a window.
 * Each show merges the new dialog data with what the kept builder already holds and renders the
 * result through ViewContainer. hide clears the builder through reset, so the next show starts
 * from an empty one.
 */
package ru.mw.utils.asView

import alert.dialog.AlertDialogBuilder
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import ru.mw.R

class DialogContainer @JvmOverloads internal constructor(
    viewGroup: ViewGroup,
    wrapContainerLayout: Int = R.layout.dialog_container_layout
) : ViewContainer(
    viewGroup,
    wrapContainerLayout = wrapContainerLayout
) {

    private var builder = AlertDialogBuilder()

    @JvmOverloads
    constructor(
        activity: Activity,
        wrapContainerLayout: Int = R.layout.dialog_container_layout
    ) : this(
        activity.window.decorView
            .findViewById<View>(android.R.id.content) as ViewGroup,
        wrapContainerLayout
    )

    fun show(dialogData: AlertDialogBuilder) {
        viewGroupRef.get()?.let {
            // Keeps the merged builder, so later shows build on it until reset runs.
            builder = dialogData.mergeData(builder.data)
            showView(builder.createView(it.context, this))
        }
    }

    /** The same as [hide]. */
    fun dismiss() = hide()

    override fun reset() {
        builder = AlertDialogBuilder()
    }
}

/** The names the screens give [DialogContainer]. */
typealias AsViewDialog = DialogContainer
typealias DialogAsView = DialogContainer
typealias DialogView = DialogContainer
