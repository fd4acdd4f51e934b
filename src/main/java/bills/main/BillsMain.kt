/*
 * Bill list with a separately stored count that nothing here ties to the list's size.
 */
package bills.main

import ru.mw.bill.dto.Bill

data class BillsMain(
    val numberOfBills: Int,
    val bills: List<Bill>
)
