package ru.mw.chat

import android.app.Application
import com.valrilix.featuretoggle.FeatureManager
import im.threads.ThreadsLib

/**
 * Starts the support chat's SDK (im.threads, which SupportChatActivity uses through
 * ThreadsLib.getInstance()) once, from QiwiApplication.initChat. Written from that caller. The SDK
 * here is the stand-in in stubs/im/threads, which needs no more than its instance made.
 */
object ThreadsChatInitializer {

    @Volatile
    private var started = false

    @JvmStatic
    fun start(application: Application, featureManager: FeatureManager) {
        if (started) return
        started = true
        ThreadsLib.getInstance()
    }
}
