package ru.mw.featurestoggle

/**
 * A flag that is only on or off (its users: the FeatureFactory that takes it). Off unless the
 * loaded JSON enables it.
 */
class QrScannerFeatureToggle : SimpleWalletFeatureFlag(false)
