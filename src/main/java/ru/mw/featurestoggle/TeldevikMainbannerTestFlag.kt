package ru.mw.featurestoggle

/**
 * The "teldevik_mainbanner" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class TeldevikMainbannerTestFlag : SimpleWalletFeatureFlag(false)
