/*
 * Simple on/off feature flag that begins in the disabled state.
 */
package ru.mw.featurestoggle

class ErrorDialogAsViewTestFlag : SimpleWalletFeatureFlag(false)
