/*
 * Feature flag with no extra fields that is disabled at construction.
 */
package ru.mw.featurestoggle

class ValvaTroTestFlag : SimpleWalletFeatureFlag(false)
