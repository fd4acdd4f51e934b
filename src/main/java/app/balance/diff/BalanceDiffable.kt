/*
 * Wraps a Balance as a diffable list entry. Its diff id is the numeric code of the balance's
 * currency, so entries in the same currency are matched to each other. equals and hashCode then
 * check the balance together with its default flag to decide whether the content changed.
 */
package app.balance.diff

import ru.mw.moneyutils.CurrencyUtils.getNumericCode
import ru.mw.objects.Balance
import ru.mw.utils.ui.adapters.Diffable

class BalanceDiffable(val balance: Balance) : Diffable<Int> {

    override fun getDiffId(): Int {
        return getNumericCode(balance.currency)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        if (other !is BalanceDiffable) {
            return false
        }
        val otherBalance = other.balance
        if (balance != otherBalance) {
            return false
        }
        // A changed default flag alone makes two wrappers unequal, even when the balances compare
        // equal.
        if (balance.default != otherBalance.default) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        var result = balance.hashCode()
        result = 31 * result + balance.default.hashCode()
        return result
    }
}
