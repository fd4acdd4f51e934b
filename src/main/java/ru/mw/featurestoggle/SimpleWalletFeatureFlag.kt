/*
 * Base flag that starts disabled; the JSON keys "enabled" and "isEnabled" both set isEnabled.
 */
package ru.mw.featurestoggle

import com.fasterxml.jackson.annotation.JsonAlias
import com.valrilix.featuretoggle.flag.SimpleFeatureFlag

abstract class SimpleWalletFeatureFlag(
        @set:JsonAlias(value = ["enabled", "isEnabled"])
        override var isEnabled: Boolean = false
) : SimpleFeatureFlag()
