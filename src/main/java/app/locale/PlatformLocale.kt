/*
 * The locale fields ComposeLocale reads: language, script, region and full tag.
 */
package app.locale

internal interface PlatformLocale {
    val language: String
    val script: String
    val region: String
    val languageTag: String
}
