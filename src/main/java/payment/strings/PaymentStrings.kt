/*
 * Holds fixed Russian labels for a payment screen, such as the title, provider name, contract
 * number, debt amount, payment method, fee notice and commission.
 */
package payment.strings

object PaymentStrings {
    const val PAYMENT_TITLE = "Платеж"
    const val MFK_NAME = "МФК «Ромашка»"
    const val CHECK_DATA_HINT = "Проверьте данные перед оплатой"
    const val CONTRACT_NUMBER = "Номер договора"
    const val DEBT_AMOUNT = "Сумма задолженности"
    const val PAYMENT_METHOD = "Способ оплаты"
    const val BANK_FEE_NOTICE = "Банк, выпустивший карту, может брать дополнительную комиссию"
    const val COMMISSION = "Комиссия"
    const val ZERO_PERCENT = "0%"
}
