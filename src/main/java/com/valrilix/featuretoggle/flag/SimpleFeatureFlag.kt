package com.valrilix.featuretoggle.flag

/**
 * A flag that is only on or off. The feature manager reads [isEnabled] to choose between a
 * factory's two implementations.
 */
abstract class SimpleFeatureFlag {
    abstract var isEnabled: Boolean
}
