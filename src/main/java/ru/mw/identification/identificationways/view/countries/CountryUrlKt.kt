package ru.mw.identification.identificationways.view.countries

// Kazakhstan leads to a web page; any other choice falls back to a country name.
internal fun resolveCountryUrl(country: String): String {
    // Matching is exact string equality, so an unknown or differently spelled name yields
    // COUNTRY_NAME_OTHER.
    return when (country) {
        COUNTRY_NAME_BELARUS -> {
            COUNTRY_NAME_BELARUS
        }

        COUNTRY_NAME_KAZAKHSTAN -> {
            COUNTRY_URL_KAZAKHSTAN
        }

        else -> {
            COUNTRY_NAME_OTHER
        }
    }
}
