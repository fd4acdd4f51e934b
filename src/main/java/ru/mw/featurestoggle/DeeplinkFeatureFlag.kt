/*
 * Feature flag carrying only the inherited isEnabled switch, default false.
 */
package ru.mw.featurestoggle

class DeeplinkFeatureFlag : SimpleWalletFeatureFlag(false)
