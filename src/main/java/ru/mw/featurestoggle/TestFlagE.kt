/*
 * Test flag type with no fields, disabled unless configuration enables it.
 */
package ru.mw.featurestoggle

class TestFlagE : SimpleWalletFeatureFlag(false)
