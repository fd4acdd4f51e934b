/*
 * Keeps a bounded, ordered history of names, each with the time it was added and how long it
 * stayed the latest entry. add appends an entry only when the name differs from the newest one,
 * and first closes out the previous entry's presence time. Adding the same name again resets that
 * entry's presence to zero instead. findRecent walks from newest to oldest to find a name within a
 * time window, and fills in the presence time if it is still zero. The capacity limit lives in the
 * list's addLast override, which drops the oldest entry.
 */
package ru.mw.generic

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.LinkedList

/**
 * Circular buffer of the last N activities entered by user
 */
class ActivityHistory @JvmOverloads constructor(
    requestedCapacity: Int = DEFAULT_CAPACITY,
) {

    class ActivityHistoryEntry(
        val name: String,
        val timestamp: Long,
        var presenceTimeMs: Long = 0,
    ) {


        override fun toString(): String =
            "ActivityHistoryEntry {" +
                    "name='" + name + '\'' +
                    ", timestamp=" + DATE_FORMAT.format(Date(timestamp)) +
                    ", presenceTime=" + (presenceTimeMs / 1000) + "sec" +
                    '}'

        /**
         * Negative values are ignored and zero is accepted, which is how add resets presence.
         * Returns the same entry so calls can be chained.
         */
        fun updatePresenceTime(
            presenceTimeMs: Long,
        ): ActivityHistoryEntry = apply {
            if (presenceTimeMs >= 0) this.presenceTimeMs = presenceTimeMs
        }

        companion object {
            @SuppressLint("SimpleDateFormat")
            private val DATE_FORMAT = SimpleDateFormat("dd.MM.yyyy_HH:mm:ss")
        }
    }

    /**
     * Values below 2 fall back to 10, so 1 becomes 10, while 30 stays 30.
     */
    private val capacity = if (requestedCapacity < MIN_CAPACITY) DEFAULT_CAPACITY else requestedCapacity
    /**
     * Trimming happens only in addLast, the one insertion method this class calls. With capacity
     * 10, the 11th entry evicts the oldest.
     */
    private val entries = object : LinkedList<ActivityHistoryEntry>() {
        override fun addLast(element: ActivityHistoryEntry) {
            super.addLast(element)
            if (size > capacity) {
                removeFirst()
            }
        }
    }

    /**
     * Returns the newest entry with this name opened no more than timeWindowMs ago, or null.
     * Example: an entry opened 60,000 ms ago with presence 0 matches a 180,000 ms window and gets
     * presence 60,000.
     */
    fun findRecent(
        name: String,
        timeWindowMs: Long,
    ): ActivityHistoryEntry? {
        if (name.isEmpty() || timeWindowMs <= 0) return null
        val iterator = entries.descendingIterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.name == name &&
                System.currentTimeMillis() - entry.timestamp <= timeWindowMs
            ) {
                if (entry.presenceTimeMs <= 0) {
                    return entry.updatePresenceTime(System.currentTimeMillis() - entry.timestamp)
                }
                return entry
            }
        }
        return null
    }

    fun add(name: String) {
        if (name.isEmpty()) return
        if (entries.size > 0) {
            val last = entries.last
            // On a name change, the previous entry's presence becomes the time elapsed since it
            // was opened.
            if (last.name != name) {
                last.updatePresenceTime(System.currentTimeMillis() - last.timestamp)
                entries.addLast(ActivityHistoryEntry(name, System.currentTimeMillis()))
            } else {
                // A repeated name adds no entry. Presence is reset to 0 so that findRecent
                // recomputes it from the open time.
                last.updatePresenceTime(0)
            }
        } else {
            entries.addLast(ActivityHistoryEntry(name, System.currentTimeMillis()))
        }
    }

    fun clear() {
        entries.clear()
    }

    companion object {
        private const val DEFAULT_CAPACITY = 10
        private const val MIN_CAPACITY = 2
    }
}
