/*
 * LinearLayoutManager that runs a replaceable callback after every layout pass, so callers can act
 * once children have been placed.
 */
package ru.mw.main.util

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class CustomLinearLayoutManager(
        context: Context,
        orientation: Int,
        reverseLayout: Boolean,
        doSomething: () -> Unit
) : LinearLayoutManager(context, orientation, reverseLayout) {
    var onLayoutCallback: () -> Unit = doSomething

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        // Called after super so the children are already positioned when the callback runs.
        onLayoutCallback.invoke()
    }
}
