package ru.mw.featurestoggle

/**
 * The "visa_alias" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class BrabeNorTestFlag : SimpleWalletFeatureFlag(false)
