/*
 * Carries a loading flag plus optional source and target account selectors for the conversion list
 * item.
 */
package ru.mw.exchange.view

import ru.mw.sinaprender.entity.fields.dataTypes.SelectField
import ru.mw.utils.ui.adapters.Diffable

data class ConversionHolderData(val isLoading: Boolean = false, val fromAccountList: SelectField?, val toAccountList: SelectField?) : Diffable<Int> {

    override fun getDiffId(): Int {
        return hashCode()
    }
}
