package ru.mw.email.api

/**
 * Each flag carries a hyphenated key distinct from its constant name.
 */
enum class Flag(val key: String) {

    USE_FOR_SECURITY("use-for-security"),
    USE_FOR_PROMO("use-for-promo")
}
