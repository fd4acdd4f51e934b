/*
 * Holds one parsed notification: title, body, optional deep link, show flag.
 */
package com.valrilix.qchat.client.notifications

public data class NotificationModel(
    public val title: String,
    public val body: String,
    public val deepLink: String?,
    public val showNotification: Boolean
)
