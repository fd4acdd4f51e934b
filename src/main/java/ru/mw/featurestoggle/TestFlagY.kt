/*
 * On/off test flag relying on the inherited isEnabled, initially false.
 */
package ru.mw.featurestoggle

class TestFlagY : SimpleWalletFeatureFlag(false)
