/*
 * Shows or hides a single ProgressBarFragment, found by its tag in this fragment's
 * fragmentManager, so repeated calls reuse one instance.
 */
package ru.mw.fragments

import androidx.fragment.app.Fragment
import ru.mw.view.ProgressBarFragment

fun Fragment.setProgressVisible(visible: Boolean) {
    var fragment: ProgressBarFragment?
    fragment = fragmentManager?.findFragmentByTag(ProgressBarFragment.TAG) as? ProgressBarFragment

    if (visible) {
        fragment = fragment ?: ProgressBarFragment.newInstance(true)
        if (!fragment!!.isAdded) {
            // commitNow adds the fragment synchronously, so a call made straight after this one
            // finds it by its tag.
            fragmentManager!!.beginTransaction()
                    .add(fragment, ProgressBarFragment.TAG)
                    .commitNow()
        }
    } else {
        fragment?.dismiss()
    }
}
