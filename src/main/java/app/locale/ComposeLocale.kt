/*
 * Wraps a platform locale for Compose and exposes its language, script, region and tag. Instances
 * made from a language tag are parsed through the shared delegate, and equality, hashing and the
 * text form all rest on the language tag alone.
 */
package app.locale

import androidx.compose.runtime.Immutable

@Immutable
class ComposeLocale internal constructor(internal val platformLocale: PlatformLocale) {
    constructor(languageTag: String) : this(localeDelegate.fromLanguageTag(languageTag))
    val script: String
        get() = platformLocale.script
    val region: String
        get() = platformLocale.region
    val language: String
        get() = platformLocale.language
    val languageTag: String
        get() = platformLocale.languageTag

    companion object {
        /**
         * Takes the first supported locale, so an empty list would throw.
         */
        fun getCurrent() = ComposeLocale(localeDelegate.getSupportedLocales()[0])
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) return false
        if (other !is ComposeLocale) return false

        if (this === other) return true

        return languageTag == other.languageTag
    }

    override fun hashCode(): Int {
        return languageTag.hashCode()
    }

    override fun toString(): String {
        return languageTag
    }
}
