/*
 * Plain feature flag class, disabled until configuration sets isEnabled.
 */
package ru.mw.featurestoggle

class CupisAutoReplenishTestFlag : SimpleWalletFeatureFlag(false)
