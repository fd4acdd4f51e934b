/*
 * Holds at most one callback per uid; a later register replaces the earlier one, and
 * notifyAndRemove runs it once with its uid, then drops it.
 */
package com.valrilix.qchat.data

class ListenerRegistry {
    private val listeners = mutableMapOf<String, (String) -> Unit>()

    fun notifyAndRemove(uid: String) {
        // An unknown uid invokes nothing; the remove is then a no-op.
        listeners[uid]?.invoke(uid)
        listeners.remove(uid)
    }

    fun register(uid: String, listener: (String) -> Unit) {
        listeners[uid] = listener
    }

    fun clear() {
        listeners.clear()
    }
}
