package ru.mw.featurestoggle

/**
 * The "restricted_cashless_withdrawal_limit" flag (FlagLookupRegistry). Off unless the loaded JSON enables it; no extra fields.
 */
class RestrictedCashlessWithdrawalLimitTestFlag : SimpleWalletFeatureFlag(false)
