/*
 * Payload-free test flag that starts with isEnabled set to false.
 */
package ru.mw.featurestoggle

class TestFlagD0 : SimpleWalletFeatureFlag(false)
