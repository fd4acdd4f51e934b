/*
 * Flag class with only the inherited switch, which defaults to off.
 */
package ru.mw.featurestoggle

class FeatureToggle : SimpleWalletFeatureFlag(false)
