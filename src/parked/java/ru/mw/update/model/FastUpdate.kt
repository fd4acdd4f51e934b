/*
 * Feature flag with two read-only switches for fast and forced updates.
 */
package ru.mw.update.model

import ru.mw.featurestoggle.basic.FeatureFlag
import ru.mw.l1.m0.FeatureKey

@FeatureKey(key = "fast_update")
class FastUpdate constructor(
        val fastUpdate: Boolean,
        val forceUpdate: Boolean
) : FeatureFlag()
