/*
 * Feature flag with no extra data, initially switched off.
 */
package ru.mw.featurestoggle

class GoogleBindingV2TestFlag : SimpleWalletFeatureFlag(false)
