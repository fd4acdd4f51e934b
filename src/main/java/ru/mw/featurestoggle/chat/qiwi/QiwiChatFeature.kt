/*
 * Chat implementation that is always enabled and shows the chat entry view. Support requests open
 * the in-app chat activity unless a call is asked for. resetChatFlag and openCallWithData do
 * nothing here.
 */
package ru.mw.featurestoggle.chat.qiwi

import android.app.Activity
import android.content.Intent
import android.view.View
import ru.mw.R
import ru.mw.chat.qiwi.QiwiChatActivity
import ru.mw.conversations.entity.MessageContainer.MessageList
import ru.mw.support.SupportCallActivity
import ru.mw.utils.getContext

class QiwiChatFeature : ChatFeature {
    private val enabled = true
    private val chatActivity: Class<*> = QiwiChatActivity::class.java
    override fun resetChatFlag() {

    }

    override fun getAnalyticsTitleRes(): Int {
        return R.string.analytics_write_support_qiwi_chat
    }

    override fun getWriteToLabel(): String {
        return getContext().getString(R.string.support_write_to_chat)
    }

    override fun isAvailable(): Boolean {
        return isEnabled()
    }

    override fun isEnabled(): Boolean {
        return enabled
    }


    override fun openCallWithData(activity: Activity, parcelable: MessageList?) {

    }

    override fun applyVisibility(view: View) {
        view.visibility = View.VISIBLE
    }

    override fun openSupport(activity: Activity, openCall: Boolean) {
        val data = activity.intent.data
        // A call is chosen when the launching intent's URI has screen=call or the caller passes
        // openCall; a null URI compares as null and falls through to chat unless openCall is true.
        if (data?.getQueryParameter("screen") == "call" || openCall) {
            activity.startActivity(
                    Intent(activity, SupportCallActivity::class.java))
        } else {
            activity.startActivity(Intent(activity, chatActivity))
        }
        // The launching activity is finished in both branches, so the opened screen replaces it.
        activity.finish()
    }

    override fun startChatActivity(activity: Activity, messageChatPrefield: String?) {
        val intent = Intent(activity, chatActivity)
        // The prefill text goes under this extra key; a null argument is still put.
        intent.putExtra("extra_prefield_chat_message", messageChatPrefield)
        activity.startActivity(intent)
    }
}
