package ru.mw.credit.loanInfo.hostScreen.terms

import kotlinx.parcelize.Parcelize

/**
 * Класс для пункта с заголовком и сообщением
 */
@Parcelize
open class TitleMessageItem(val title: String, val message: String)
    : BaseItem() {

    /**
     * Not unique: "ab"+"c" and "a"+"bc" both give "abc".
     */
    override fun getDiffId(): String = title + message
}
