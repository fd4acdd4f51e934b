/*
 * Orders messages by send time, counted in whole Unix seconds.
 */
package com.valrilix.qchat.client

import com.valrilix.qchat.client.messages.model.Message
import com.valrilix.qchat.client.util.date.toUnixSeconds
import java.util.Comparator

/**
 * Comparator to sort messages by sentTime
 */
class SentDateComparator : Comparator<Message> {
    /**
     * compareValuesBy puts null dates before any date, and messages sent within the same second
     * compare equal.
     */
    override fun compare(o1: Message, o2: Message): Int {
        return compareValuesBy(o1, o2) { it.sentDateTime?.toUnixSeconds() }
    }
}
