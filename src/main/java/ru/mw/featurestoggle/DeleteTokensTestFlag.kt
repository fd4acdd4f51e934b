/*
 * Data-free feature flag whose enabled state starts as false.
 */
package ru.mw.featurestoggle

class DeleteTokensTestFlag : SimpleWalletFeatureFlag(false)
