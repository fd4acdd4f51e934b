package ru.mw.pelnelin.featureflag

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/**
 * Flag type only. Its behaviour comes from SimpleWalletFeatureFlag, and PelneLinFeatureFactory uses
 * it as a type argument.
 */
class PelneLinWalletFeatureFlag : SimpleWalletFeatureFlag()
