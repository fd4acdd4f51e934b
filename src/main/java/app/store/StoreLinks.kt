/*
 * Prefixes to which an app package id is appended to form store links, plus one package id.
 */
package app.store

object StoreLinks {
    const val MARKET_URL_PREFIX = "market://details?id="
    const val WEB_URL_PREFIX = "https://play.google.com/store/apps/details?id="
    const val MIR_PAY_PACKAGE = "ru.nspk.landaza"
}
