/*
 * Assembles the SMS settings view state in a fluent style. Each setter calls its lambda at once,
 * stores the result and returns the same builder. buildState then produces a fixed list: a
 * checkable SMS row, a separator and a plain text row. isChecked is fixed at construction, and
 * every other field keeps its default unless it is set.
 */
package ru.mw.settings.presenter

import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.PlainTextData
import ru.mw.settings.view.holder.SeparatorData

/**
 * As a data class, equals and hashCode use only isChecked, because the other fields are declared
 * outside the constructor.
 */
data class SmsSettingsViewStateBuilder(private val isChecked: Boolean) {
    private var price: String? = null
    private var description: String? = null
    private var isFullLoading: Boolean = false
    private var isLoading: Boolean = false
    private var isEnabled: Boolean = true

    private var error: Throwable? = null

    /**
     * The lambda is evaluated here, once, not when buildState runs.
     */
    fun setPrice(lambda: () -> String?) = apply { price = lambda() }

    fun setDescription(lambda: () -> String?) = apply { description = lambda() }

    fun setFullLoading(lambda: () -> Boolean) = apply { isFullLoading = lambda() }

    fun setLoading(lambda: () -> Boolean) = apply { isLoading = lambda() }

    fun setEnabled(lambda: () -> Boolean) = apply { isEnabled = lambda() }

    fun setError(lambda: () -> Throwable?) = apply { error = lambda() }

    /**
     * Loading and error default to false and null; buildViewState in SmsSettingsKt sets neither of
     * them.
     */
    fun buildState(): SettingsViewState.SmsSettings {
        val data = SettingsViewState.SmsSettings.Data().apply {
            // price may be null (the priority package case) and is passed on unchanged, together
            // with the per-month price string resource.
            add(CheckableTextData.CheckedTextItem("SMS", price, description, isChecked, isEnabled, R.string.price_pre_month))
            add(SeparatorData(SeparatorItem.SeparatorHeight.H8))
            add(PlainTextData("Подробнее"))
        }
        return SettingsViewState.SmsSettings(
                data,
                isLoading,
                isFullLoading,
                error)
    }
}
