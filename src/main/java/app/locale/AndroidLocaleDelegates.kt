/*
 * Adapts java.util.Locale to PlatformLocale and offers two LocaleDelegate versions. From API 24 it
 * returns the full system locale list, and before that only the default locale, while both parse
 * language tags the same way.
 */
package app.locale

import android.os.LocaleList
import java.util.Locale

/**
 * A [PlatformLocale] over a java.util.Locale.
 */
internal class AndroidLocale(val javaLocale: Locale) : PlatformLocale {
    override val language: String
        get() = javaLocale.language
    override val script: String
        get() = javaLocale.script
    /**
     * Region is Java's country code, for example "US" for "en-US".
     */
    override val region: String
        get() = javaLocale.country
    override val languageTag: String
        get() = javaLocale.toLanguageTag()
}

/**
 * API 24 and up: the supported locales are the system's LocaleList.
 */
internal class AndroidLocaleDelegateAPI24 : LocaleDelegate {
    override fun getSupportedLocales(): List<PlatformLocale> {
        val list = LocaleList.getDefault()
        // Keeps the system's preference order, wrapping each entry as it goes.
        return List(list.size()) { AndroidLocale(list[it]) }
    }

    /**
     * forLanguageTag does not throw on a malformed tag: it drops the parts it cannot read, so
     * fields may come back empty.
     */
    override fun fromLanguageTag(languageTag: String): PlatformLocale =
        AndroidLocale(Locale.forLanguageTag(languageTag))
}

/**
 * Before API 24: only the default locale.
 */
internal class AndroidLocaleDelegateAPI23 : LocaleDelegate {
    override fun getSupportedLocales(): List<PlatformLocale> = listOf(AndroidLocale(Locale.getDefault()))

    override fun fromLanguageTag(languageTag: String): PlatformLocale =
        AndroidLocale(Locale.forLanguageTag(languageTag))
}
