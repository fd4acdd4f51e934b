package ru.mw.featurestoggle

/**
 * The "chat_qiwi" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class ChatQiwiTestFlag : SimpleWalletFeatureFlag(false)
