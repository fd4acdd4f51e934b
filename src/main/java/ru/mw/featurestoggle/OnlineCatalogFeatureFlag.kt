/*
 * Plain flag class that is constructed disabled and has no additional data.
 */
package ru.mw.featurestoggle

class OnlineCatalogFeatureFlag : SimpleWalletFeatureFlag(false)
