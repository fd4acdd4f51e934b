/*
 * Plain row with a title and a message; its diff id joins both strings with no separator.
 */
package ru.mw.credit.info.loanInfo.terms

import kotlinx.parcelize.Parcelize

@Parcelize
open class TitleMessageItem(
    val title: String,
    val message: String
) : BaseItem() {
    override fun getDiffId(): String = "$title$message"
}
