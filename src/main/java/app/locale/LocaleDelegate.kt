/*
 * Abstracts listing supported locales and parsing language tags into platform locales.
 */
package app.locale

internal interface LocaleDelegate {
    fun getSupportedLocales(): List<PlatformLocale>
    fun fromLanguageTag(languageTag: String): PlatformLocale
}
