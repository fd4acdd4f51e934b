package ru.mw.deeplinkhandler

import android.content.Context
import android.content.Intent

abstract class DeepLinkHandler2() {

    /**
     * @param context from which the app (activity) is launched
     * @param intent passed by {@link DeepLinkReceiver} which contains destination
     * @param analytics optional tracker notified when the intent is handled
     */
    fun startIfHandled(context: Context, intent: Intent, analytics: DeepLinkAnalytics?): Boolean {
        // When canHandle is false, nothing is started and analytics is not called. The false
        // result tells the caller the intent was not taken.
        if (canHandle(intent)) {
            analytics?.trackUnhandled(intent)
            // True is returned only after startActivity returns. An exception from it propagates.
            context.startActivity(createIntent(context, intent))
            return true
        } else {
            return false
        }
    }

    /**
     * Проверяем может ли этот deeplinkHandler обработать intent
     * @param intent intent который пришел из DeepLinkReceiver, его надо проверить
     * @return true если может, false если нет
     */
    abstract fun canHandle(intent: Intent): Boolean

    /**
     * Создаем интент активити, которую должно открыть, пользователю наличие или отсутствие экстр,
     * которые принес intent из DeepLinkReceiver, это мы проверяем в canHandle.
     */
    abstract fun createIntent(context: Context, intent: Intent): Intent
}
