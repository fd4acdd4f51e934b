/*
 * Wraps a list of offers as one list entry with the fixed diff id 1632. Equality and hash follow
 * the list, so a change in any offer changes the entry's content.
 */
package app.balance.diff

import ru.mw.balancesV2.pojo.OfferPojo
import ru.mw.utils.ui.adapters.Diffable

class OffersDiffable(val offers: List<OfferPojo>) : Diffable<Int> {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OffersDiffable) return false
        if (offers != other.offers) return false
        return true
    }

    override fun getDiffId() = 1632

    override fun hashCode(): Int {
        return offers.hashCode()
    }
}
