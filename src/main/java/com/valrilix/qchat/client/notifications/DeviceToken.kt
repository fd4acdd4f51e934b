package com.valrilix.qchat.client.notifications

/**
 * Device token used for push notifications.
 */
public class DeviceToken() {

    /**
     * Setting the token later does not dispatch queued notifications. Only start or show trigger
     * delivery.
     */
    public var token: String? = null

    public constructor(token: String?) : this() {
        this.token = token
    }

    /**
     * Checks token presence.
     *
     * @return true if token is present and not empty, false otherwise.
     */
    public fun hasToken(): Boolean = token.isNullOrEmpty().not()
}
