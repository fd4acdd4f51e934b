package ru.mw.common.sbp.c2bGetPayment.viewModel.usecase

import ru.mw.common.elmevik.model.TransactionState

fun toStatusString(state: TransactionState): String {
    return state.mapStateToString()
}

/**
 * Преобразует состояние транзакции в строковый статус для возврата результата.
 *
 * @return Строковое представление статуса транзакции.
 */
private fun TransactionState.mapStateToString(): String =
    when (this) {
        // Only Success and Canceled map to final statuses. Every other state, including ones added
        // later, maps to "WAITING".
        TransactionState.Success -> "SUCCESS"  // Успешная транзакция.
        TransactionState.Canceled -> "ERROR"   // Отмененная транзакция.
        else -> "WAITING"  // Ожидающая транзакция.
    }
