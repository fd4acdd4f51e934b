/*
 * Runs PushSenderWorker once on a push-like data map and checks three effects. First, a
 * pushReceived POST goes to the push host with the stored device address and the server message
 * id. Second, a notification appears with the push's title and text. Third, tapping it starts an
 * activity carrying the push's deep link. Requests go through FakeServer, which records each
 * request with its body and answers "{}".
 */
package com.elvevan.android.push_lite

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.elvevan.android.push_lite.notification.action.ActionNotificationReceiver
import com.elvevan.android.push_lite.repo.push.remote.model.DeviceAddress
import java.util.UUID
import java.util.concurrent.Executor
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.mw.FakeServer

/** J105: push-lite receive — a push is acknowledged to the push server and shown as a notification whose tap opens the app with the push's deep link. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [FakeServer::class], instrumentedPackages = ["okhttp3.internal.connection"])
class PushLiteReceiveTest {

    @Test
    fun pushIsAcknowledgedShownAndOpensItsLink() {
        val app = RuntimeEnvironment.getApplication()
        FakeServer.requests.clear()
        FakeServer.answer = { "{}" }
        val push = mapOf("messageId" to "m1", "serverMessageId" to "42", "chlSentAt" to "1", "sessionKey" to "s1", "title" to "Перевод",
                "alert" to "Вам перевели 500 ₽", "deeplink" to "qiwi://main.action", "forceDrawNotification" to "true", "onlyPush" to "true")
        // WorkerParameters has a single constructor, built by reflection with executors that run
        // tasks on the calling thread; the trailing nulls fill its remaining arguments.
        val params = WorkerParameters::class.java.constructors.single().newInstance(UUID.randomUUID(), Data.Builder().putAll(push).build(), emptyList<String>(),
                WorkerParameters.RuntimeExtras(), 0, Executor { it.run() }, WorkManagerTaskExecutor(Executor { it.run() }), null, null, null) as WorkerParameters
        val worker = PushSenderWorker(app, params)
        // The device address is stored before doWork, so the acknowledgement can carry it.
        worker.pushRepo.localPreferences.deviceAddress = DeviceAddress("dev-1") // registered before

        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        // single throws unless exactly one recorded request went to the push host.
        val (request, body) = FakeServer.requests.single { it.first.url.host == "push.example" } // other tests' background calls may land here too
        assertEquals("https://push.example/banks/service/messages/pushReceived", request.url.toString())
        // The server message id goes as a one-element array next to the device address.
        assertEquals("""{"deviceAddress":"dev-1","serverMessageId":["42"]}""", JSONObject(body).toString())
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        val end = System.currentTimeMillis() + 5000 // its images are looked up off the main thread first
        // The main looper is idled on each round so work posted to it can show the notification.
        while (notifications.allNotifications.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val shown = notifications.allNotifications.single()
        assertEquals("Перевод", shown.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Вам перевели 500 ₽", shown.extras.getString(Notification.EXTRA_TEXT))
        // Replays the tap by handing the notification's saved content intent straight to
        // ActionNotificationReceiver.
        ActionNotificationReceiver().onReceive(app, shadowOf(shown.contentIntent).savedIntent)
        assertEquals("qiwi://main.action", shadowOf(app).nextStartedActivity.getStringExtra("deeplink"))
    }
}
