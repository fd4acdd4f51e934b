package ru.mw.deeplinkhandler

import android.content.Context
import android.content.Intent

/**
 * Для использования просто отнаследуйтесь от этого класса и пропишите ему в манифест intentfilter
 */
abstract class ActivityDeepLinkHandler() : DeepLinkHandler() {

    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        // The target activity gets the original URI and extras, so it can read the same deep link
        // the receiver got.
        val activityIntent = Intent(context, activityClass)
        activityIntent.data = intent.data
        activityIntent.copyExtras(intent)
        return LaunchTarget(activityIntent, activityClass)
    }

    protected abstract val activityClass: Class<*>
}
