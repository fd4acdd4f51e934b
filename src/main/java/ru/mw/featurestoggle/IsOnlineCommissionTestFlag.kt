/*
 * Simple flag type that relies on the inherited isEnabled, defaulting false.
 */
package ru.mw.featurestoggle

class IsOnlineCommissionTestFlag : SimpleWalletFeatureFlag(false)
