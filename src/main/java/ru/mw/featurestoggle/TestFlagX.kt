/*
 * Test flag class with no own members, starting switched off.
 */
package ru.mw.featurestoggle

class TestFlagX : SimpleWalletFeatureFlag(false)
