/*
 * Test flag carrying only the inherited switch, initially off.
 */
package ru.mw.featurestoggle

class TestFlagB0 : SimpleWalletFeatureFlag(false)
