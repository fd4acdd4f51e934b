package ru.mw.credit.loanInfo.hostScreen.terms

import l8.d_2

/**
 * Класс для пункта с заголовком и сообщением
 */
@d_2
open class TitleMessageItem(val title: String, val message: String)
    : BaseItem() {

    /**
     * Not unique: "ab"+"c" and "a"+"bc" both give "abc".
     */
    override fun getDiffId(): String = title + message
}
