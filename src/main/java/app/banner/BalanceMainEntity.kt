/*
 * Holds one balance row for list display: an alias, currency code, optional amount, and default
 * and local flags.
 */
package app.banner

import ru.mw.moneyutils.Money2
import ru.mw.utils.ui.adapters.Diffable

data class BalanceMainEntity(
        val alias : String,
        val currency: Int,
        val balance: Money2?,
        var isDefault: Boolean,
        var isLocal: Boolean = false
) : Diffable<String> {

    /**
     * Joins the alias with the balance sum, or with nothing if the balance is null, so a changed
     * balance gives a new id.
     */
    override fun getDiffId(): String =  alias + (balance?.sum?.toString() ?: "")
}
