package ru.mw.credit.loanInfo.hostScreen.terms

import kotlinx.parcelize.Parcelize

/**
 * Класс для пункта с заголовком, сообщением и ссылкой
 */
@Parcelize
class TitleMessageWithLink(val title: String, val message: String, val linkUrl: String) : BaseItem() {
    /**
     * linkUrl is left out, so links differing only by URL share an id.
     */
    override fun getDiffId(): String = title + message
}
