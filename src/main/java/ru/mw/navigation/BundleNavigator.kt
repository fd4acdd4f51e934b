/*
 * Navigation command that needs only an optional Bundle, not an Activity.
 */
package ru.mw.navigation

import android.os.Bundle

interface BundleNavigator : NavigationCommand {
    fun navigate(bundle: Bundle? = null)
}
