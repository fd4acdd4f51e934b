/*
 * Feeds push payloads straight into PushMessageHandler and inspects what the shadow
 * NotificationManager holds. receive registers a current account and passes the message to the
 * handler with a callback that collects PushAnalytics. It then polls the main looper for up to 5 s
 * until both a notification and an analytics event exist. One test follows a normal push to its
 * notification and tap intent; the other expects a survey link without its ids to produce neither.
 */
package ru.mw.gcm

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.mw.utils.push.api.PushAnalytics

/** J103: receive a push — it becomes a notification that opens its link; an incomplete survey link is not shown. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    private val app = RuntimeEnvironment.getApplication()
    private val handled = mutableListOf<PushAnalytics>()
    private val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    private fun receive(data: Map<String, String>): List<Notification> {
        // The account is added with currentAccount set to "true" in its user data before each
        // message is handled.
        AccountManager.get(app).addAccountExplicitly(Account("+79123456789", "ru.mw.account"), null, Bundle().apply { putString("currentAccount", "true") })
        PushMessageHandler({ handled += it }, {}).handleMessage(data.toMutableMap(), null, app)
        val end = System.currentTimeMillis() + 5000 // the handler waits up to 3 s for the feature toggles
        // Waits for both, since either can come first; in the survey case nothing arrives, so the
        // loop runs the full 5 s and returns an empty list.
        while ((notifications.allNotifications.isEmpty() || handled.isEmpty()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return notifications.allNotifications
    }

    @Test
    fun pushBecomesANotificationThatOpensItsLink() {
        val shown = receive(mapOf("title" to "Перевод получен", "body" to "Вам перевели 500 ₽", "url" to "qiwi://main.action", "push-id" to "42")).single()
        assertEquals("Перевод получен", shown.extras.getString(Notification.EXTRA_TITLE))
        // The "42" push-id is expected to reach the analytics event as the Long 42.
        assertEquals(42L, handled.single().pushId)
        val tap = shadowOf(shown.contentIntent).savedIntent // the splash opens, then the push's link
        assertEquals(ru.mw.splashScreen.view.SplashScreenActivity::class.java.name, tap.component?.className)
        // The push's own link travels as an Intent extra named gcm_intent inside the splash
        // intent.
        assertEquals("qiwi://main.action", tap.getParcelableExtra<android.content.Intent>("gcm_intent")?.dataString)
    }

    @Test
    fun surveyLinkWithoutItsIdsIsNotShown() {
        assertEquals(emptyList<Notification>(), receive(mapOf("title" to "Оцените нас", "body" to "Пара вопросов", "url" to "qiwi://nps/vote?scenarioName=s1")))
        assertEquals(emptyList<PushAnalytics>(), handled)
    }
}
