/*
 * Defines the two display states for the withdrawal tariff banner: hidden, or shown with a
 * specific limit warning.
 */
package ru.mw.tariffs.withdrawal.form

import ru.mw.jalvanex.limitWarning.dto.LimitInfoContainerDto

sealed class WithdrawFormAction {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return javaClass == other?.javaClass
    }

    override fun hashCode(): Int = javaClass.hashCode()

    object Hide : WithdrawFormAction()
    data class Show(
            val limitWarning: LimitInfoContainerDto.LimitWarningDto
    ) : WithdrawFormAction()
}
