/*
 * Opens the chat screen for a deep link. It builds an explicit intent for QiwiChatActivity and
 * ignores the incoming intent's data and extras.
 */
package deeplink2

import android.content.Context
import android.content.Intent
import ru.mw.chat.qiwi.QiwiChatActivity
import ru.mw.deeplinkhandler.DeepLinkHandler
import ru.mw.deeplinkhandler.LaunchTarget

class QiwiChatDeepLinkHandler : DeepLinkHandler() {
    override fun createLaunchTarget(context: Context, intent: Intent): LaunchTarget {
        val qiwi = Intent(context, QiwiChatActivity::class.java)
        return LaunchTarget(qiwi, QiwiChatActivity::class.java)
    }
}
