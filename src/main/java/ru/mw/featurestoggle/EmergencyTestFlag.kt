package ru.mw.featurestoggle

/**
 * The "emergency" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class EmergencyTestFlag : SimpleWalletFeatureFlag(false)
