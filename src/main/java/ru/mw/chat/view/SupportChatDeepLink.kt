/*
 * Handles the support chat deep link by launching SupportChatActivity with a fresh intent. The
 * incoming intent's extras are not copied, so nothing is prefilled.
 */
package ru.mw.chat.view

import android.content.Context
import android.content.Intent
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget

class SupportChatDeepLink : DeepLinkHandler() {
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val launchIntent = Intent(context, SupportChatActivity::class.java)
        return LaunchTarget(launchIntent, SupportChatActivity::class.java)
    }
}
