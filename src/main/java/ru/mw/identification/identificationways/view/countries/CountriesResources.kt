/*
 * Holds the names that resolveCountryUrl matches against, plus the values it returns for them.
 */
package ru.mw.identification.identificationways.view.countries

internal const val COUNTRY_NAME_BELARUS = "Беларусь"
internal const val COUNTRY_NAME_KAZAKHSTAN = "Казахстан"
internal const val COUNTRY_URL_KAZAKHSTAN = "https://m.wallet-kz.example/identification"
internal const val COUNTRY_NAME_OTHER = "Другие страны"
