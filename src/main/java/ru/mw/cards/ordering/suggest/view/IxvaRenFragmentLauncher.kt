/*
 * Contract through which the suggest dialog is opened with a flag.
 */
package ru.mw.cards.ordering.suggest.view

import androidx.fragment.app.FragmentManager

interface IxvaRenFragmentLauncher {
    fun showIxvaRen(fragmentManager: FragmentManager, flag: String)
}
