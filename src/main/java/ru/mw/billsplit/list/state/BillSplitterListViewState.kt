/*
 * The bill list screen's state: its bill and an optional error.
 */
package ru.mw.billsplit.list.state

import ru.mw.billsplit.dto.Bill

data class BillSplitterListViewState(val bill: Bill?, val error: Throwable? = null)
