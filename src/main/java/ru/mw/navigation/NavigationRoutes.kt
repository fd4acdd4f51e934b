/*
 * Route keys for navigation, each a string constant equal to its own identifier. Host executor
 * maps and callers of navigateFromActivity or navigateFromFragment must use identical strings,
 * because Map lookup is exact and case-sensitive. Changing a value here without updating the
 * registrations makes navigateWithHosts throw IllegalArgumentException for that key.
 */
package ru.mw.navigation

object NavigationRoutes {
    const val MAIN = "MAIN"
    const val PERSONAL_LIMITS = "PERSONAL_LIMITS"
    const val HISTORY = "HISTORY"
    const val PAYMENT_AND_TRANSFERS = "PAYMENT_AND_TRANSFERS"
    const val REPLENISHMENT_RUB = "REPLENISHMENT_RUB"
    /**
     * This is a separate key from REPLENISHMENT_RUB, and each one needs its own registration.
     */
    const val REPLENISHMENT_ACTIVITY_URI = "REPLENISHMENT_ACTIVITY_URI"
    const val CARDS = "CARDS"
    const val UNIVERSAL_QR_SCANNER = "UNIVERSAL_QR_SCANNER"
    const val IDENTIFICATION = "IDENTIFICATION"
    const val IDENTIFICATION_QIWI = "IDENTIFICATION_QIWI"
    const val IDENTIFICATION_STATUS = "IDENTIFICATION_STATUS"
    const val IDENTIFICATION_SHOWCASE_VERIFIED = "IDENTIFICATION_SHOWCASE_VERIFIED"
    const val IDENTIFICATION_SHOWCASE_FULL = "IDENTIFICATION_SHOWCASE_FULL"
    const val ESIA = "ESIA"
    const val IDENTIFICATION_LANDING = "IDENTIFICATION_LANDING"
    const val IDENTIFICATION_APPLICATIONS = "IDENTIFICATION_APPLICATIONS"
    const val MEGAFON_BANNER = "MEGAFON_BANNER"
    const val LOAN_FAQ = "LOAN_FAQ"
    const val REPORTS = "REPORTS"
    const val SUPPORT_CALL = "SUPPORT_CALL"
    const val USER_RATING_FAQ = "USER_RATING_FAQ"
    const val BALANCES = "BALANCES"
    const val LANDING_WEB_VIEW = "LANDING_WEB_VIEW"
    const val MY_DATA = "MY_DATA"
    const val MEGAFON_LOADING_IDENT_DATA = "MEGAFON_LOADING_IDENT_DATA"
}
