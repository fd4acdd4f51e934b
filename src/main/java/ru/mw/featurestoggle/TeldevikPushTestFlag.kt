package ru.mw.featurestoggle

/**
 * The "teldevik_push" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class TeldevikPushTestFlag : SimpleWalletFeatureFlag(false)
