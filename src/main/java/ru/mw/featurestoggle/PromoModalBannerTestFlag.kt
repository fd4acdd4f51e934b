/*
 * Feature flag with no properties of its own, off initially.
 */
package ru.mw.featurestoggle

class PromoModalBannerTestFlag: SimpleWalletFeatureFlag(false)
