package com.valrilix.qchat.client.notifications

import app.locking.Mutex
import app.locking.withLock

/**
 * Holds notifications until it is started and the device token is present. It then delivers each
 * one, oldest first, to every listener.
 */
public class NotificationCenter(private val deviceToken: DeviceToken) {

    public companion object {

        /**
         * Set at most once. Later install calls are ignored, and getInstance throws until the
         * first install.
         */
        private var instance: NotificationCenter? = null
        private val lazyScope = lazy { Mutex() }
        private val scope: Mutex
            get() = lazyScope.value

        /**
         * Notification center instance to interact with client notification events.
         *
         * @return Notification center instance.
         */
        @JvmStatic
        public fun getInstance(): NotificationCenter =
            instance ?: throw IllegalStateException("instance == null")

        /**
         * Stores the provided notification center unless one is already installed.
         *
         * @param qChatNotifications Notification center to store.
         */
        @JvmStatic
        public fun install(qChatNotifications: NotificationCenter) {
            // Checked again inside the lock so that two concurrent installers cannot both store an
            // instance.
            if (instance == null) {
                scope.withLock {
                    if (instance == null) {
                        instance = qChatNotifications
                    }
                }
            }
        }

        /**
         * Checks whether this notification is a push.
         *
         * @param data notification which is to be checked.
         * @return true if notification has a push flag, false otherwise.
         */
        @JvmStatic
        public fun isPushNotification(data: Map<String, Any?>): Boolean =
            data.isPushNotification()

        /**
         * Parses notification to get title, body, deep link and show flag.
         *
         * @param data notification which is to be parsed.
         * @return [NotificationModel] representation.
         */
        @JvmStatic
        public fun parseNotification(data: Map<String, Any?>): NotificationModel =
            data.parseNotification()
    }

    /**
     * Never set back to false. Once started, delivery depends only on the token and the queue.
     */
    private var isStarted = false
    private var pendingNotifications: MutableList<NotificationModel> = mutableListOf()
    /**
     * Keyed by target: adding with the same target replaces the earlier block. mutableMapOf keeps
     * insertion order, so blocks run in the order they were first added.
     */
    private val listeners: MutableMap<Any, (NotificationModel) -> Unit> = mutableMapOf()

    /**
     * Marks notification center as started.
     */
    public fun start() {
        isStarted = true
        dispatchNotification()
    }

    /**
     * Queues a notification and dispatches pending notifications to listeners.
     *
     * @param notification to be shown.
     */
    public fun show(notification: NotificationModel) {
        // The notification is queued first. It is delivered now only if the center is started and
        // a token exists.
        addPending(notification).dispatchNotification()
    }

    /**
     * Adds notification listener. The listener will be notified of notifications passed to [show] method.
     *
     * @param target key the listener is stored under.
     * @param block listener closure.
     * @return this notification center.
     */
    public fun addListener(
        target: Any,
        block: (NotificationModel) -> Unit
    ): NotificationCenter {
        listeners[target] = block
        return this
    }

    /**
     * Removes notification listener linked to target.
     *
     * @param target which listener should be removed.
     */
    public fun removeListener(target: Any) {
        listeners.remove(target)
    }

    /**
     * Removes all notification listeners.
     */
    public fun clearListeners() {
        listeners.clear()
    }

    private fun clearPending() {
        pendingNotifications.clear()
    }

    private fun addPending(element: NotificationModel): NotificationCenter {
        pendingNotifications.add(element)
        return this
    }

    /**
     * Dispatches pending notifications one by one.
     *
     * If notification center is not started or device token is missing the notification is pending.
     */
    private fun dispatchNotification() {
        // Removes and delivers one notification per call, then recurses until the queue is empty
        // or a condition fails. A notification dispatched while no listeners exist is removed and
        // reaches no one.
        if (this.isStarted && this.deviceToken.hasToken() && pendingNotifications.isNotEmpty()) {
            val notification = pendingNotifications.removeFirst()
            notifyListeners(notification)
            dispatchNotification()
        }
    }

    private fun notifyListeners(notification: NotificationModel) {
        // Every listener receives the same notification instance.
        listeners.forEach { (_, subscription) -> (subscription)(notification) }
    }
}
