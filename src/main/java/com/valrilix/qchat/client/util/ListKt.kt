/*
 * Maps a list, replacing each element that matches the predicate with newValue; for example, [1,
 * 2, 3] with newValue 0 and an "is even" predicate gives [1, 0, 3].
 */
package com.valrilix.qchat.client.util

public fun <T> List<T>.replaceMatching(newValue: T, block: (T) -> Boolean): List<T> = map { oldValue ->
    if (block(oldValue)) {
        newValue
    } else {
        oldValue
    }
}
