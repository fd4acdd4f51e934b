/*
 * Feature flag with no fields of its own, disabled by default.
 */
package ru.mw.featurestoggle

class DeleteWalletTestFlag : SimpleWalletFeatureFlag(false)
