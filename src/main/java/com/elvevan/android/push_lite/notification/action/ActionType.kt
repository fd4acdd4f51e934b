package com.elvevan.android.push_lite.notification.action

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What a notification's intent to ActionNotificationReceiver stands for: one of its buttons, or a
 * tap on the notification (its deep link).
 */
@Parcelize
data class ActionType(val name: String) : Parcelable {
    companion object {
        @JvmField val BUTTON = ActionType("BUTTON")
        @JvmField val DEEP_LINK = ActionType("DEEP_LINK")
    }
}
