/*
 * Adds nothing to TitleSubtitleData, so it equals any subclass row with matching fields.
 */
package ru.mw.settings.view.holder

class DefaultTitleData(
    title: String? = null,
    subtitle: String? = null,
    isLoading: Boolean = false
) : TitleSubtitleData(title, subtitle, isLoading)
