/*
 * Implementers return a value of type T from getDiffId.
 */
package com.valrilix.flexadapter.awesomeadapter;

public interface DiffIdentifiable<T> {
    T getDiffId();
}
