package com.valrilix.featuretoggle

/**
 * Makes one implementation of a feature [T] from the state of its flag [F]. The feature manager
 * calls [createDefault] while the flag is missing or switched off, and [createFeature] with the
 * flag once it is present and on.
 */
abstract class FeatureFactory<T, F : Any> {

    /** The feature while its flag is missing or off. */
    abstract fun createDefault(): T

    /** The feature made from its flag while the flag is on. */
    abstract fun createFeature(flag: F): T
}
