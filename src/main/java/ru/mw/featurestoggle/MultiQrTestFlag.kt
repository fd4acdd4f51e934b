/*
 * Feature flag that only inherits the enabled switch, default off.
 */
package ru.mw.featurestoggle

class MultiQrTestFlag : SimpleWalletFeatureFlag(false)
