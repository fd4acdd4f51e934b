// Stand-in for the contactless-payment SDK core's scheduler (not in the tree, not served): a repeating
// alarm, through the facade's ContextHelper, that starts the replenishment check.
package com.pelvinex.cbp.sdk.facade.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.SystemClock;

import com.pelvinex.cbp.sdk.facade.activeaccountmanagement.ReplenishmentCheckService;

public final class SchedulerUtil {
    private SchedulerUtil() {}

    public static void setupReplenishmentScheduler(long intervalMillis) {
        AlarmManager alarms = ContextHelper.getAlarmService();
        if (alarms == null) return; // ContextHelper not initialised yet
        PendingIntent check = ContextHelper.getPendingIntentService(0,
                new Intent(ContextHelper.getApplicationContext(), ReplenishmentCheckService.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        alarms.setInexactRepeating(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime() + intervalMillis, intervalMillis, check);
    }
}
