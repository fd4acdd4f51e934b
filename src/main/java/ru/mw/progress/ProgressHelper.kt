package ru.mw.progress

import androidx.fragment.app.Fragment
import ru.mw.fragments.ProgressFragment

/** Shows or hides the app's idle progress dialog over a fragment's screen (one at a time). */
object ProgressHelper {
    @JvmStatic
    fun showProgress(fragment: Fragment, show: Boolean) {
        val fm = fragment.parentFragmentManager
        if (!show) ProgressFragment.dismissProgress(fm)
        else if (fm.findFragmentByTag("progress") == null) ProgressFragment.newIdleInstance().show(fm)
    }
}
