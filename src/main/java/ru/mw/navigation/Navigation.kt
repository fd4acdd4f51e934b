/*
 * Resolves a string key to a navigation command and runs it, searching candidate hosts in a fixed
 * order. Both extension functions pass navigateWithHosts an ordered list with the nearest host
 * first.
 */
package ru.mw.navigation

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment

fun Activity.navigateFromActivity(key: String, bundle: Bundle? = null) {
    navigateWithHosts(listOf(this, this.application), this, key, bundle)
}


fun Fragment.navigateFromFragment(key: String, bundle: Bundle? = null) {
    navigateWithHosts(listOf(this, this.requireActivity(), this.requireActivity().application),
            this.requireActivity(),
            key,
            bundle)
}

private fun navigateWithHosts(list: List<Any>, activity: Activity, key: String, bundle: Bundle?) {
    val hosts = list.filterIsInstance<NavigationHost>()

    require(hosts.isNotEmpty()) { "Not found NavigationHost" }

    // The first host whose map holds the key wins, so a fragment's entry hides the same key in its
    // activity or application. If no host has the key, this throws IllegalArgumentException.
    val executor: NavigationCommand = hosts
            .asSequence()
            .map { it.executors }
            .map { it[key] }
            .firstOrNull { it != null }
            ?: throw IllegalArgumentException("Not found NavigationExecutor")

    // BundleNavigator is checked first, and any other command type does nothing.
    when (executor) {
        is BundleNavigator -> executor.navigate(bundle)
        is ActivityNavigator -> executor.navigate(activity, bundle)
    }
}
