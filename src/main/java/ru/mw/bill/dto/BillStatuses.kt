/*
 * Lists the six states a bill can take, from payable to rejected.
 */
package ru.mw.bill.dto

enum class BillStatuses {
    READY_FOR_PAY,
    PAYING,
    ERROR,
    EXPIRED,
    REJECTED_BY_CUSTOMER,
    REJECTED_BY_MERCHANT
}
