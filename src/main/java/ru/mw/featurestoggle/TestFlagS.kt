/*
 * Simple on/off test flag, constructed in the disabled state.
 */
package ru.mw.featurestoggle

class TestFlagS : SimpleWalletFeatureFlag(false)
