package ru.mw.credit.loanInfo.hostScreen.terms

import l8.d_2

/**
 * Класс для пункта с заголовком, сообщением и ссылкой
 */
@d_2
class TitleMessageWithLink(val title: String, val message: String, val linkUrl: String) : BaseItem() {
    /**
     * linkUrl is left out, so links differing only by URL share an id.
     */
    override fun getDiffId(): String = title + message
}
