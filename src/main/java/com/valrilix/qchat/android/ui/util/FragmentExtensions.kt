/*
 * Registers a fragment-result listener on the child fragment manager, bound to this fragment's
 * lifecycle.
 */
package com.valrilix.qchat.android.ui.util

import android.os.Bundle
import androidx.fragment.app.Fragment

fun Fragment.setFragmentResultListener(
	requestKey: String,
	listener: (String, Bundle) -> Unit,
) {
	childFragmentManager.setFragmentResultListener(requestKey, this, listener)
}
