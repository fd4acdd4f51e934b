/*
 * Callback reporting an activity and whether it moved to the foreground.
 */
package app.callbacks

import android.app.Activity

interface ActivityStateListener {
    fun onStateChanged(activity: Activity, foreground: Boolean)
}
