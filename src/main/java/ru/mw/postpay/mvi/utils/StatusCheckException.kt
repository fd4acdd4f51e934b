/*
 * Signals a still-pending payment status so that polling retries.
 */
package ru.mw.postpay.mvi.utils

class StatusCheckException(override val message: String = "Не удалось получить статус платежа") : RuntimeException(message)
