/*
 * Describes a fetched bill with its provider, status, optional price and pay link, and carries a
 * legacy Bill object for older code.
 */
package app.banner

import ru.mw.bill.dto.Price
import ru.mw.bill.dto.ProviderForBill
import ru.mw.objects.Bill
import ru.mw.utils.ui.adapters.Diffable

data class BillEntity(
        val id :Long,
        val payUrl: String?,
        val external_id: String,
        val provider: ProviderForBill,
        val status: String?,
        val money: Price?,
        val legacyBill: Bill = Bill()
) : Diffable<Long> {

    /**
     * Only the id identifies the item, so other fields such as status or money never change its
     * diff id.
     */
    override fun getDiffId(): Long = id
 }
