/*
 * Title-subtitle row with no state of its own; isLoading defaults to false.
 */
package ru.mw.settings.view.holder

class LoadingTitleData(title: String? = null, subtitle: String? = null, isLoading:Boolean = false)
    : TitleSubtitleData(title, subtitle, isLoading)
