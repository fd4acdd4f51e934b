/*
 * Lists payment requisite keys with Russian display titles. Declaration order sets the row order
 * that filterFields produces.
 */
package paymentutils

enum class PaymentField(
        val id: String,
        val title: String
) {
    ACCOUNT("account", "Номер телефона получателя"),
    RECEIVER_PAM("receiverPAM", "Получатель"),
    RECEIVER_BANK("receiverBankMemberName", "Банк получателя"),
    PURPOSE("purpose", "Сообщение получателю"),
    SUM("sum", "Сумма"),
    COMMISSION("comission", "Комиссия")
}
