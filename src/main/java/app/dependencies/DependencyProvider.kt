/*
 * Resolves dependencies through the application context, which must implement
 * ComponentDependenciesProvider. The Activity, Fragment and Context extensions pass their reified
 * type's Class to resolveDependency.
 */
package app.dependencies

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment

/**
 * There is no fallback: any context that is not a ComponentDependenciesProvider makes this throw
 * IllegalArgumentException.
 */
fun <T> resolveDependency(applicationContext: Context, type: Class<T>): T {
    return if (applicationContext is ComponentDependenciesProvider) {
        applicationContext.provideDependency(type)
    } else {
        throw IllegalArgumentException("ApplicationContext must implement ComponentDependenciesProvider interface")
    }
}

inline fun <reified T : Any> Activity.requireActivityDependency(): T {
    return resolveDependency(applicationContext, T::class.java)
}

inline fun <reified T : Any> Fragment.requireFragmentDependency(): T {
    // requireContext throws while the fragment is detached, so call this only after attachment.
    return resolveDependency(requireContext().applicationContext, T::class.java)
}

inline fun <reified T : Any> Context.requireAppDependency(): T {
    return resolveDependency(applicationContext, T::class.java)
}
