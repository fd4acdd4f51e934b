/*
 * Contract for handing a received push payload bundle to notification processing.
 */
package com.elvevan.android.push_lite.notification.dispatcher

import android.os.Bundle

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
interface NotificationDispatcher {

    fun processRemoteMessage(bundle: Bundle)

}
