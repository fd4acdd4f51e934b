/*
 * Test feature flag with no extra data, disabled by default.
 */
package ru.mw.featurestoggle

class TestFlagA0 : SimpleWalletFeatureFlag(false)
