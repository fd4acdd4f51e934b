package ru.mw.fragments

import androidx.fragment.app.Fragment
import ru.mw.view.ProgressBarFragment

fun Fragment.setProgressVisible(visible: Boolean) {
    var fragment: ProgressBarFragment?
    fragment = fragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment

    if (visible) {
        // A fragment already registered under TAG is reused, so repeated calls never add a second
        // copy.
        fragment = fragment ?: ProgressBarFragment.newInstance(true)
        if (!fragment!!.isAdded) {
            fragmentManager!!.beginTransaction()
                    .add(fragment, ProgressBarFragment.TAG)
                    .commitNow()
        }
    } else {
        // An add still pending (shown and hidden before the main thread ran it) is dismissed once it
        // has run, also after the screen has stopped; hiding when no fragment is shown does nothing.
        fragment?.dismiss() ?: fragmentManager?.let { manager ->
            android.os.Handler(android.os.Looper.getMainLooper()).post {
                (manager.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment)?.dismissAllowingStateLoss()
            }
        }
    }
}
