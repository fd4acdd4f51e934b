/*
 * Form field that carries the withdrawal limit state for the tariff warning row. It starts
 * selected, and both equality and copies include state as well as the base field data.
 */
package ru.mw.tariffs.withdrawal.form

import ru.mw.sinaprender.entity.FormField

class WithdrawTariffData(
    name: String = DEFAULT_NAME,
    title: String = "Лимит на вывод средств",
    value: String = "ss",
    var state: WithdrawFormAction
) : FormField(name, title, value) {

    companion object {
        const val DEFAULT_NAME = "withdrawal_tariff_warning"
    }

    init {
        setSelected(true)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as WithdrawTariffData

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + state.hashCode()
        return result
    }
    /**
     * Passes the same state reference, so the copy and the original compare equal until state is
     * reassigned.
     */
    override fun createCopy(): FormField = WithdrawTariffData(fieldName, title, value, state)
}
