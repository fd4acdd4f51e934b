/*
 * Holds one value in an AtomicReference so reads, swaps and conditional updates are atomic.
 */
package com.valrilix.android.uikit.b2c.wallet_compose_jetpack.bottomsheet

import java.util.concurrent.atomic.AtomicReference

class AtomicValueHolder<V> constructor(value: V) {

    val value: V get() = atomicValue.get()

    /**
     * Matches expect by identity, not equals; returns whether the swap happened.
     */
    fun compareAndSetValue(expect: V, newValue: V) = atomicValue.compareAndSet(expect, newValue)

    fun getAndSetValue(value: V) = atomicValue.getAndSet(value)

    fun setValue(value: V) = atomicValue.set(value)

    private val atomicValue: AtomicReference<V> = AtomicReference(value)
}
