/*
 * Holds the key string for the no-KZT limit error.
 */
package ru.mw.common.sbp.kzSbpReplenish

object KzSbpReplenishConfig {
    const val NO_KZT_ERROR_KEY = "kz-limit-repository-no-kzt-error"
}
