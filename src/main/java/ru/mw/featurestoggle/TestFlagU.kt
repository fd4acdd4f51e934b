/*
 * Data-free test flag that begins disabled and can be enabled externally.
 */
package ru.mw.featurestoggle

class TestFlagU : SimpleWalletFeatureFlag(false)
