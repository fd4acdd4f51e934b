/*
 * Declares an empty internal class with no members, state or behaviour.
 */
package com.valrilix.qchat.client.notifications

internal class NotificationsHolder
