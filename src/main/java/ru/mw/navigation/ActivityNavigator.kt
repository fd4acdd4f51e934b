/*
 * Navigation command that needs the calling Activity plus an optional Bundle.
 */
package ru.mw.navigation

import android.app.Activity
import android.os.Bundle

interface ActivityNavigator : NavigationCommand {

    fun navigate(activity: Activity, bundle: Bundle? = null)
}
