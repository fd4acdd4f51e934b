/*
 * Keeps a set of bill ids in the BillsHashTable content provider table. insertBills replaces the
 * stored ids and clearBills empties them. hasAllBills queries for the ids of a list and compares
 * the number of rows returned.
 */
package bill

import android.content.ContentValues
import app.banner.BillEntity
import ru.mw.bill.dto.Bill
import ru.mw.database.BillsHashTable
import ru.mw.utils.AppHolder

class BillContentStorage : BillStorage {
    val contentResolver = AppHolder.getApplication().contentResolver

    override fun insertBills(list: List<Bill>) {
        // Deleting first leaves the table holding only the ids of this list, and an empty list
        // leaves the table empty.
        clearBills()
        val values = Array<ContentValues>(list.size) {
            ContentValues().apply {
                put("bill_id", list[it].id)
            }
        }
        contentResolver.bulkInsert(BillsHashTable.uri, values)
    }

    override fun clearBills() {
        contentResolver.delete(BillsHashTable.uri, null, null)
    }

    // Returns true when not every given bill is stored yet.
    override fun hasAllBills(list: List<BillEntity>): Boolean {
        if (list.isEmpty()) return false

        val placeholders = list.joinToString(", ") { "?" }
        val ids = Array(list.size) { list[it].id.toString() }

        val cursor = AppHolder.getApplication().contentResolver
                .query(
                        BillsHashTable.uri, arrayOf("bill_id"),
                        "bill_id IN ($placeholders)",
                        ids, null
                )

        // Example: three entities give the placeholders "?, ?, ?". Two matching rows make result
        // false, so true is returned. A null cursor also makes result false, so true is returned
        // as well.
        val result = cursor?.count == list.size
        cursor?.close()

        return !result
    }
}
