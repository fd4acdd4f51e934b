/*
 * Marker feature flag with no extra data, off by default.
 */
package ru.mw.featurestoggle

class CommonBindingV2TestFlag : SimpleWalletFeatureFlag(false)
