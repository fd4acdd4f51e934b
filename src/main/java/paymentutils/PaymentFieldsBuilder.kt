/*
 * Builds the requisite rows for a payment summary: an amount row always, a commission row when one
 * can be derived, and an ordered selection from a raw field map.
 */
@file:JvmName("PaymentFieldsBuilder")

package paymentutils

import ru.mw.moneyutils.Money2
import ru.mw.postpay.mvi.view.dialogs.PostpayRequisite
import ru.mw.utils.Utils

fun buildSummaryFields(
        amount: Money2,
        amountWithCommission: Money2?
): List<PostpayRequisite> {
    val requisites = ArrayList<PostpayRequisite>()
    requisites.add(PostpayRequisite(
            PaymentField.SUM.id,
            "Сумма",
            Utils.formatCurrencyTwoDigits(amount.currency, amount.sum))
    )

    val commission = calculateCommission(amount, amountWithCommission)

    // The result is null when no total is given or the currencies differ, and then the commission
    // row is left out.
    if (commission != null) {
        requisites.add(PostpayRequisite(
                PaymentField.COMMISSION.id,
                "Комиссия",
                Utils.formatMoneyDefault(commission))
        )
    }
    return requisites
}

fun filterFields(fields: Map<String, String>): List<PostpayRequisite> {
    // Because the map is sorted by the enum key, rows follow PaymentField declaration order and
    // not input order. For example, keys sum and account yield ACCOUNT first, then SUM.
    val requisites = sortedMapOf<PaymentField, PostpayRequisite>()

    fields.forEach { (key, value) ->
        val field = PaymentField.values().firstOrNull { it.id == key }
        // Keys that match no PaymentField id, and empty values, are dropped.
        if (field != null && value.isNotEmpty()) {
            requisites[field] = PostpayRequisite(field.id, field.title, value)
        }
    }

    return requisites.values.toList()
}

fun calculateCommission(amount: Money2, amountWithCommission: Money2?): Money2? {
    // Example: an amount of 100 and a total of 103 in one currency give a commission of 3; a total
    // below the amount gives a negative value.
    if (amountWithCommission == null || amount.currency != amountWithCommission.currency) {
        return null
    }
    return Money2(
            amountWithCommission.currency,
            amountWithCommission.sum.subtract(amount.sum))
}
