/*
 * Simple flag type whose isEnabled begins false and can be toggled.
 */
package ru.mw.featurestoggle

class PushStatisticsTestFlag: SimpleWalletFeatureFlag(false)
