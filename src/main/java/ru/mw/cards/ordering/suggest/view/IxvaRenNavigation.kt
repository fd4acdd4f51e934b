package ru.mw.cards.ordering.suggest.view

import androidx.fragment.app.FragmentManager
import app.config.AppContextHolder

/**
 * These keys are shared by launchers, the fragment and result listeners. A listener on
 * RESULT_LISTENER_KEY reads the IxvaRen stored under RESULT_KEY.
 */
class IxvaRenNavigation {
    companion object {
        const val TAG = "address_suggest_flag"
        const val ARG_FLAG_VALUE = "address_suggest_flag_value"
        const val RESULT_LISTENER_KEY = "address_suggest_result_listener"
        const val RESULT_KEY = "address_suggest_result"
        const val ARG_ANALYTIC_PREFIX = "analytic_screen_name_prefix"

        // The application object is expected to implement the launcher
        fun showIxvaRen(fragmentManager: FragmentManager, suggest: String) {
            (AppContextHolder.context.applicationContext as IxvaRenFragmentLauncher)
                .showIxvaRen(fragmentManager, suggest)
        }
    }
}
