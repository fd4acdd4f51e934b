/*
 * Holds the one delegate that ComposeLocale uses, created once by createLocaleDelegate.
 */
package app.locale

internal val localeDelegate: LocaleDelegate = createLocaleDelegate()
