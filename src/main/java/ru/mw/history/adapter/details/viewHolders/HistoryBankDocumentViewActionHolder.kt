/*
 * Shows the bank-document action's loading indicator in the default state and hides it once a
 * state is bound, overriding the two state callbacks of HistoryViewActionHolder.
 */
package ru.mw.history.adapter.details.viewHolders

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import ru.mw.postpay.model.ViewActions.ViewAction
import listeners.ActionClickListener

class HistoryBankDocumentViewActionHolder(itemView: View, root: ViewGroup, listener: ActionClickListener, val fragmentManager: FragmentManager)
    : HistoryViewActionHolder(itemView, root, listener) {

    override fun onStateBound(action: ViewAction?) {
        actionLoading.visibility = View.GONE
    }

    override fun onDefaultState(action: ViewAction?) {
        actionLoading.visibility = View.VISIBLE
    }
}
