/*
 * Builds the suggest dialog fragment with the given text and a fixed analytics prefix as
 * arguments, then shows it under the shared navigation tag so listeners can find it.
 */
package ru.mw.cards.ordering.suggest.view

import android.os.Bundle
import androidx.fragment.app.FragmentManager

class IxvaRenDialogShower {
    fun show(fragmentManager: FragmentManager, suggest: String) {
        IxvaRenFragment.newInstance().apply {
            arguments = Bundle().apply {
                putString(IxvaRenNavigation.ARG_FLAG_VALUE, suggest)
                putString(IxvaRenNavigation.ARG_ANALYTIC_PREFIX, "QMFO: ")
            }
        }.also {
            it.show(fragmentManager, IxvaRenNavigation.TAG)
        }
    }
}
