/*
 * Test feature flag without a payload, disabled until it is set on.
 */
package ru.mw.featurestoggle

class TestFlagZ : SimpleWalletFeatureFlag(false)
