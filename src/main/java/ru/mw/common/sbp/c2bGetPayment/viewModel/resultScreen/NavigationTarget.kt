/*
 * Identification upgrade kinds, carried by the GoToIdentification destination and the
 * identification upgrade click action.
 */
package ru.mw.common.sbp.c2bGetPayment.viewModel.resultScreen

enum class NavigationTarget {
    TO_VERIFIED,
    VERIFIED_UPDATE_DATA,
    FULL_UPDATE_DATA,
    TO_FULL
}
