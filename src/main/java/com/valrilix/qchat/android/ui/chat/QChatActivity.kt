/*
 * Activity that hosts the chat screen. It sends uncaught exceptions to a crash reporter, builds a
 * view model factory from the shared chat client, and adds a QChatFragment only on first creation.
 */
package com.valrilix.qchat.android.ui.chat

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import chat.error.ClientCrashReporter
import res.R
import com.valrilix.qchat.client.ChatClient
import com.valrilix.qchat.viewmodel.factory.ChatViewModelFactory

class QChatActivity : AppCompatActivity(R.layout.activity_qchat) {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is set before super.onCreate, so a crash while the activity is being created still
        // reaches the reporter.
        Thread.setDefaultUncaughtExceptionHandler(ClientCrashReporter(ChatClient.getClient()))
        val factory = ChatViewModelFactory(ChatClient.getClient(), 20)
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the existing fragment, so adding another one
        // would show it twice.
        if (null == savedInstanceState) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.fragment_container_view, QChatFragment(ChatClient.getClient(), factory, true))
            }
        }
    }

}
