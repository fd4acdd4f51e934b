/*
 * Test feature flag whose only state is the inherited switch, default off.
 */
package ru.mw.featurestoggle

class TestFlagT : SimpleWalletFeatureFlag(false)
