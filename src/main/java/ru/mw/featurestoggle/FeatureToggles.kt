/*
 * On/off flag type, constructed with isEnabled set to false.
 */
package ru.mw.featurestoggle

class FeatureToggles : SimpleWalletFeatureFlag(false)
