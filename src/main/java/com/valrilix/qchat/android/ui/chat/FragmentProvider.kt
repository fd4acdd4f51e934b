/*
 * Wraps one fragment as a function that always returns that same instance.
 */
package com.valrilix.qchat.android.ui.chat

import androidx.fragment.app.Fragment

internal class FragmentProvider(
    private val fragment: Fragment,
) : () -> Fragment {

    override fun invoke() = fragment
}
