/*
 * Payload-free feature flag that is disabled until configuration enables it.
 */
package ru.mw.featurestoggle

class MegafonFullIdentTestFlag: SimpleWalletFeatureFlag(false)
