/*
 * Assembles the email promo settings state: the constructor fixes the switch's checked and enabled
 * values, the setters adjust text, loading, lock and error, and build turns them into a list of
 * rows. Each setter runs its lambda at once and returns the builder, so calls can be chained
 * before build.
 */
package ru.mw.settings.presenter

import ru.mw.R
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.settings.view.holder.CheckableTextData
import ru.mw.settings.view.holder.SeparatorData
import ru.mw.settings.view.holder.TextOnlyData

/**
 * As a data class, its equals, hashCode and copy cover only isChecked and isEnabled, not the
 * mutable fields below.
 */
data class EmailPromoViewStateBuilder(
        private val isChecked: Boolean,
        private val isEnabled: Boolean
        ) {
    private var title: String? = null

    private var description: String? = "Расскажем о полезных функциях в сервисе, новостях и акциях"
    private var isLoading: Boolean = false
    private var isLocked: Boolean = false

    private var error: Throwable? = null

    fun build(): SettingsViewState.EmailPromo {
        // A new Data list is made on each call, so repeated builds don't share rows.
        val items = SettingsViewState.EmailPromo.Data()
        items.add(
                CheckableTextData.SwitchTextItem(
                        "Почта",
                        title,
                        description,
                        isChecked,
                        isEnabled,
                        R.string.price_pre_month
                )
        )


        // Show if not enabled
        if (!isEnabled) {
            // Only a builder with isEnabled false, such as one made for a missing email, gets this
            // separator and the link row.
            items.add(SeparatorData(SeparatorItem.SeparatorHeight.H8))
            items.add(TextOnlyData("Привязать почту"))
        }

        return SettingsViewState.EmailPromo(items, isLoading, isLocked, error)
    }

    fun setDescription(lambda: () -> String): EmailPromoViewStateBuilder {
        this.description = lambda.invoke()
        return this
    }

    fun setError(lambda: () -> Throwable): EmailPromoViewStateBuilder {
        this.error = lambda.invoke()
        return this
    }

    fun setLocked(lambda: () -> Boolean): EmailPromoViewStateBuilder {
        this.isLocked = lambda.invoke()
        return this
    }

    fun setLoading(lambda: () -> Boolean): EmailPromoViewStateBuilder {
        this.isLoading = lambda.invoke()
        return this
    }


    fun setTitle(lambda: () -> String?): EmailPromoViewStateBuilder {
        this.title = lambda.invoke()
        return this
    }


}
