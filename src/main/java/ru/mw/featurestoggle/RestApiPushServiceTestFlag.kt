package ru.mw.featurestoggle

/**
 * The "rest_api_push_service" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class RestApiPushServiceTestFlag : SimpleWalletFeatureFlag(false)
