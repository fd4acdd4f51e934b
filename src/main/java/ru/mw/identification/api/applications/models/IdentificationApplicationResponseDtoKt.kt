@file:JvmName("IdentificationApplicationResponseDtoKt")

package ru.mw.identification.api.applications.models

/**
 * Упрощенная идентификация в процессе
 */
const val SIMPLIFIED_IN_PROGRESS = "IN_PROGRESS"

/**
 * Упрощенная идентификация пройдена
 */
const val SIMPLIFIED_SUCCESS = "SUCCESS"

/**
 * Полная идентификация в процессе
 */
const val FULL_IN_PROGRESS_CONFIRMATION = "IN_PROGRESS"

/**
 * Полная идентификация пройдена
 */
const val FULL_SUCCESS = "SUCCESS"

/**
 *  Требуется подтвердить паспорт и смс
 */
const val FULL_AWAITING_SIM_CONFIRMATION = "AWAITING_SIM_CONFIRMATION"

/**
 * Требуется подтвердить паспорт
 */
const val FULL_AWAITING_PASSPORT_CONFIRMATION = "AWAITING_PASSPORT_CONFIRMATION"

/**
 * Полная идентификация. Ошибка при выполнении запроса
 */
const val FULL_FAIL = "FAIL"

/**
 * Необходимо указать дополнительные данные
 */
const val AWAITING_COMPLETE_DATA = "AWAITING_COMPLETE_DATA"

/**
 * Ошибка при выполнении запроса
 */
const val SIMPLIFIED_FAIL = "FAIL"

/**
 * Идентификационная заявка на упрощенную идентификацию
 */
const val SIMPLE = "SIMPLE"

/**
 * Идентификационная заявка на полную идентификацию
 */
const val FULL = "FULL"
