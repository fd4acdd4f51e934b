package ru.mw.featurestoggle

/**
 * The "shortcuts_v2" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class ShortcutsV2TestFlag : SimpleWalletFeatureFlag(false)
