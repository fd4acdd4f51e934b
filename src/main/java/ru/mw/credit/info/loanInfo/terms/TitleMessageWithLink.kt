/*
 * Row whose tapped message opens linkUrl; its diff id joins title and message and ignores linkUrl.
 */
package ru.mw.credit.info.loanInfo.terms

import kotlinx.parcelize.Parcelize

@Parcelize
class TitleMessageWithLink(
    val title: String,
    val message: String,
    val linkUrl: String
) : BaseItem() {
    override fun getDiffId(): String = "$title$message"
}
