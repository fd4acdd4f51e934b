/*
 * Contract for replacing, clearing and checking stored bill ids.
 */
package bill

import app.banner.BillEntity
import ru.mw.bill.dto.Bill

interface BillStorage {
    fun clearBills()
    fun insertBills(bills: List<Bill>)
    fun hasAllBills(list: List<BillEntity>): Boolean
}
