/*
 * Converts wallet balances into banner entities and flags the one whose currency matches the
 * user's default balance; toBalances builds the list, then checkDefaultBalance marks it in place.
 */
package app.payments.data

import app.banner.BalanceMainEntity
import ru.mw.moneyutils.CurrencyUtils
import ru.mw.moneyutils.Money2
import ru.mw.objects.Balance
import ru.mw.objects.UserBalances
import ru.mw.utils.AppHolder

fun List<BalanceMainEntity>.checkDefaultBalance(): List<BalanceMainEntity> {
    val default = UserBalances.getInstance(AppHolder.getApplication()).defaultBalance.currency
    // Entities store currency as its numeric code, so the default currency is converted the same
    // way before matching; only the first match is flagged.
    val currencyField = CurrencyUtils.getNumericCode(default).toInt()
    find { it.currency == currencyField }?.isDefault = true

    return this
}

fun List<Balance>.toBalances(): List<BalanceMainEntity> = mutableListOf<BalanceMainEntity>().apply {
    for (balance in this@toBalances) {
        val currencyField = CurrencyUtils.getNumericCode(balance.currency).toInt()
        val name = balance.alias ?: "qw_wallet_" + balance.currency
        val money = Money2(balance.currency, balance.sum)
        this.add(BalanceMainEntity(name, currencyField, money, false, false))
    }
}
