/*
 * Models bill list rows as one of two cases: a concrete bill with name, logo, amount and legacy
 * object, or one shared placeholder.
 */
package app.banner

import ru.mw.moneyutils.Money2
import ru.mw.utils.ui.adapters.Diffable

sealed class BillListItem : Diffable<Long> {

    data class Bill(
            val id :Long,
            val name : String,
            val logo: String?,
            val amount: Money2,
            val legacyBill: ru.mw.objects.Bill
    ) : BillListItem() {

        override fun getDiffId(): Long =
                id
    }

    object PlaceholderItem : BillListItem() {

        /**
         * The placeholder is a singleton, so its class object and that object's hash stay the same
         * on every call within a run.
         */
        override fun getDiffId(): Long =
                PlaceholderItem::class.java.hashCode().toLong()
    }
}
