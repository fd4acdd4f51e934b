/*
 * Fallback chat implementation that never reports itself enabled, because the private flag stays
 * false. It hides the chat entry view and sends support and call actions to SupportCallActivity,
 * while startChatActivity does nothing. resetChatFlag clears the shared chat-open preference
 * defined on ChatFeature.
 */
package ru.mw.featurestoggle.chat.qiwi

import android.app.Activity
import android.content.Intent
import android.preference.PreferenceManager
import android.view.View
import ru.mw.R
import ru.mw.conversations.entity.MessageContainer.MessageList
import ru.mw.logger.qLogger
import ru.mw.support.SupportCallActivity
import ru.mw.utils.getContext

class SupportChatFeature : ChatFeature {
    private var enabled: Boolean = false

    override fun getAnalyticsTitleRes(): Int {
        return R.string.analytics_write_support
    }

    override fun getWriteToLabel(): String {
        return getContext().getString(R.string.supportWriteTo)
    }

    override fun applyVisibility(view: View) {
        view.visibility = View.GONE
    }

    override fun openSupport(activity: Activity, openCall: Boolean) {
        val intent = Intent(activity, SupportCallActivity::class.java)
        // The launching intent's extras and data URI are copied, so the call screen sees the same
        // parameters its caller was started with.
        intent.putExtras(activity.getIntent())
        intent.setData(activity.getIntent().getData())
        activity.startActivity(intent)
        activity.finish()
    }

    override fun startChatActivity(activity: Activity, messageChatPrefield: String?) {
    }


    override fun resetChatFlag() {
        // It logs and writes only when the stored flag is true, so calls after a reset do nothing;
        // a missing key reads as false.
        if (PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean(ChatFeature.chatOpenKey, false)) {
            qLogger().logMessage("Chat feature changed to disabled", emptyMap())
            PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean(ChatFeature.chatOpenKey, false).apply()
        }
    }

    override fun isAvailable(): Boolean {
        return isEnabled()
    }
    override fun isEnabled(): Boolean {
        return enabled
    }

    override fun openCallWithData(activity: Activity, parcelable: MessageList?) {
        val callIntent = Intent(activity, SupportCallActivity::class.java)
        // The whole message list goes as a hidden extra and its name separately; a null list puts
        // null for both.
        callIntent.putExtra("additional_hidden_data", parcelable)
        callIntent.putExtra("account_chat_with", parcelable?.name)
        activity.startActivity(callIntent)
    }
}
