/*
 * Checks DeviceBootReceiver's scheduling. A non-boot intent schedules nothing, while
 * BOOT_COMPLETED schedules one repeating alarm every 600 000 ms whose firing starts
 * ReplenishmentCheckService. Running that service in a fresh app, with no token provisioned,
 * starts no further service.
 */
package com.pelvinex.cbp.sdk.facade.broadcastreceiver

import android.app.AlarmManager
import android.app.Application
import android.content.Intent
import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.ReplenishmentCheckService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** J64: after boot the payment SDK checks its tokens for replenishment every 10 minutes; with no token provisioned the check asks for none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeviceBootReceiverTest {

    @Test
    fun bootSchedulesTheReplenishmentCheck() {
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // SCREEN_ON stands for a broadcast other than boot.
        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_SCREEN_ON))
        assertTrue(alarms.scheduledAlarms.isEmpty())

        DeviceBootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        val alarm = alarms.scheduledAlarms.single()
        // The interval is 600 000 ms, that is 10 minutes.
        assertEquals(600_000L, alarm.interval)
        alarms.fireAlarm(alarm)
        val check = shadowOf(app).nextStartedService
        assertEquals(ReplenishmentCheckService::class.java.name, check.component?.className)

        // Creates the service with the started intent and runs one start command with flags 0 and
        // start id 1.
        Robolectric.buildService(ReplenishmentCheckService::class.java, check).create().startCommand(0, 1)
        assertNull(shadowOf(app).nextStartedService)
    }
}
