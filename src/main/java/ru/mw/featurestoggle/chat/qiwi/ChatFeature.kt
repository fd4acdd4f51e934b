/*
 * Declares what every chat implementation must offer: labels and an analytics resource,
 * availability checks, view visibility, and launching the support, call or chat screens from an
 * Activity.
 */
package ru.mw.featurestoggle.chat.qiwi

import android.app.Activity
import android.view.View
import ru.mw.conversations.entity.MessageContainer.MessageList

interface ChatFeature {

    fun resetChatFlag()

    fun getAnalyticsTitleRes(): Int

    fun getWriteToLabel(): String

    fun isAvailable(): Boolean

    fun isEnabled(): Boolean

    fun openCallWithData(activity: Activity, parcelable: MessageList?)

    fun applyVisibility(view: View)

    fun openSupport(activity: Activity, openCall: Boolean)
    fun startChatActivity(activity: Activity, messageChatPrefield: String? = null)

    companion object {
        // Preference key that SupportChatFeature.resetChatFlag reads and clears.
        public const val chatOpenKey = "ch_open"
    }
}
