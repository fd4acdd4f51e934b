/*
 * Closed set of bill states: empty, loading, a bill count, a BillList for the main view, or a
 * completed list of bills.
 */
package app.bill

import ru.mw.bill.dto.Bill
import ru.mw.bill.dto.BillList

sealed class BillState {

    object Empty : BillState()

    object Loading : BillState()

    data class HasBills(val count: Int) : BillState()

    data class BillsForMain(val billList: BillList) : BillState()

    data class FullBillsList(val completedList: List<Bill>) : BillState()
}
