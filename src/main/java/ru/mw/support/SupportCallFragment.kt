/*
 * Base support-call fragment that remembers whether the chat button was enabled. showChatButton
 * sets the flag, which subclasses extend to change their UI. onSaveInstanceState stores the flag.
 * onViewCreated reads it back and calls showChatButton again, so subclasses reapply their chat UI
 * after recreation. Open analytics are sent every time the view is created.
 */
package ru.mw.support

import android.os.Bundle
import android.view.View

open class SupportCallFragment : CallSupportFragment() {

    private var chatButtonEnabled: Boolean = false

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(chatButtonEnabledKey, chatButtonEnabled)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendOpenAnalytics()
        // Only a saved value of true triggers the call. A missing bundle or key leaves the button
        // hidden.
        if (savedInstanceState?.getBoolean(chatButtonEnabledKey) == true) {
            showChatButton()
        }
    }

    open fun showChatButton() {
        chatButtonEnabled = true
    }

    companion object {
        const val TAG = "SupportCallFragment"
        private const val chatButtonEnabledKey = "CHAT_BUTTON_ENABLED"
    }
}
