package ru.mw.featurestoggle

/**
 * The "teldevik_feed_v2" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class TeldevikFeedV2TestFlag : SimpleWalletFeatureFlag(false)
