/*
 * Feature flag with no payload, starting disabled unless configuration enables it.
 */
package ru.mw.featurestoggle

class FeatureToggleKey : SimpleWalletFeatureFlag(false)
