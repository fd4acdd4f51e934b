/*
 * Pairs an action string with an optional title for one notification action.
 */
package com.elvevan.android.push_lite.notification.entity

public data class NotificationAction(
    val action: String,
    val title: String?,
)
