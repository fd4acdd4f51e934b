/*
 * Wraps a single string value in its own type.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel

data class Udid(val value: String)
