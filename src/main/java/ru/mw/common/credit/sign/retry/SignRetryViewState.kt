/*
 * A null field means the combiner keeps the earlier value.
 */
package ru.mw.common.credit.sign.retry

data class SignRetryViewState(val isLoading: Boolean? = null,
                              val description: String? = null
)
