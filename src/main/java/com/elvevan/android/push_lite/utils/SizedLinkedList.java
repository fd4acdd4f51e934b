package com.elvevan.android.push_lite.utils;

import androidx.annotation.RestrictTo;

import java.util.LinkedList;

/**
 * Extend of LinkedList that support max size.
 * After reaching the max size, old elements are removed from the head
 *
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class SizedLinkedList<T> extends LinkedList<T> {
    private final int maxSize;

    public SizedLinkedList(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public boolean add(T element) {
        // Evicts from the head until there is room, so for maxSize of at least 1 the list holds at
        // most maxSize after add(T).
        while (size() >= maxSize) {
            remove(0);
        }

        return super.add(element);
    }
}
