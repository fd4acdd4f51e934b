/*
 * Binds one bill item into a list row. The three text views are looked up once at construction,
 * and performBind fills them for each item, hiding the quantity view when the item has no quantity
 * and formatting the price in rubles.
 */
package ru.mw.billsplit.list.view.holders

import android.view.View
import android.view.ViewGroup
import com.valrilix.kit.ui.widget.text.BodyText
import java.util.Currency
import ru.mw.R
import ru.mw.billsplit.dto.BillItem
import ru.mw.utils.Utils
import ru.mw.utils.ui.adapters.ViewHolder

public class BillSplitterItemHolder(itemView: View, root: ViewGroup) : ViewHolder<BillItem>(itemView, root) {

    val titleView = itemView.findViewById(R.id.bill_splitter_item_title) as BodyText
    val quantityView = itemView.findViewById(R.id.bill_splitter_item_quantity) as BodyText
    val priceView = itemView.findViewById(R.id.bill_splitter_item_price) as BodyText

    override fun performBind(value: BillItem?) {
        super.performBind(value)
        value?.let {
            titleView.text = it.name
            if (it.quantity != null) {
                quantityView.visibility = View.VISIBLE
                // stripTrailingZeros drops trailing fractional zeros, so a quantity of 2.500 shows
                // as "x 2.5". The no-break space keeps "x" on the same line as the number.
                quantityView.text = "x\u00A0${it.quantity!!.stripTrailingZeros()}"

            } else {
                quantityView.visibility = View.GONE
            }
            priceView.text = Utils.formatCurrencyDefault(Currency.getInstance("RUB"), it.price)
        }
    }
}
