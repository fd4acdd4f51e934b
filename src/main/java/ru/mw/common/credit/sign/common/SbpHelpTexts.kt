/*
 * Fixed Russian-language help strings and a support URL for the SBP loan-transfer hint, held as
 * values on a singleton object.
 */
package ru.mw.common.credit.sign.common

object SbpHelpTexts {
    val sbpHelpUrl = "https://wallet.example/support/products/credit/sbp_kak_poluchit"

    /**
     * Each piece after the first begins with a space, which keeps the words apart once they are
     * joined.
     */
    val loanTransferHint =
        "Для успешного зачисления займа" +
            " ФИО и номер телефона в кошельке" +
            " должны совпадать с данными в банке"

    val learnMoreLabel = "Узнать больше"

    val howToGetLoanTitle = "Как получить займ на счет Озон Банк?"
    val howToConnectSbpTitle = "Как подключить счет Сбербанк к СБП?"
}
