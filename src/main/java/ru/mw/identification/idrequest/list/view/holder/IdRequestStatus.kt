/*
 * Lists the request states that IdRequestItemMapper checks to pick row actions, button visibility
 * and labels.
 */
package ru.mw.identification.idrequest.list.view.holder

enum class IdRequestStatus {
    SIMPLIFIED_SUCCESS,
    SIMPLIFIED_IN_PROGRESS,
    AWAITING_COMPLETE_DATA,
    SIMPLIFIED_FAIL,
    FULL_SUCCESS,
    FULL_AWAITING_SIM_CONFIRMATION,
    FULL_AWAITING_PASSPORT_CONFIRMATION,
    FULL_IN_PROGRESS_CONFIRMATION,
    FULL_FAIL,
    UNKNOWN
}
