/*
 * Title row with a fixed title, no subtitle and isLoading false, so all instances are equal.
 */
package ru.mw.settings.view.holder

class PresetTitleData : TitleSubtitleData(title = "Система быстрых платежей")
