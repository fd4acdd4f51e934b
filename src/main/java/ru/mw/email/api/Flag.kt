package ru.mw.email.api

import com.fasterxml.jackson.annotation.JsonValue

/**
 * Each flag carries a hyphenated key distinct from its constant name; the key is what goes over the
 * wire (the flags map of a binding request), as the service sends it back.
 */
enum class Flag(@get:JsonValue val key: String) {

    USE_FOR_SECURITY("use-for-security"),
    USE_FOR_PROMO("use-for-promo")
}
