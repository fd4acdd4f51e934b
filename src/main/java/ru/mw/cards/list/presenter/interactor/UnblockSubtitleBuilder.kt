/*
 * Replaces the blocked subtitle with an unblock hint for blocked cards whose entry allows
 * unblocking, and otherwise defers to the default builder. getSubtitle routes through the
 * overridden buildSubtitle.
 */
package ru.mw.cards.list.presenter.interactor

import android.text.SpannableString
import ru.mw.R
import ru.mw.cards.list.api.dto.CardDto.CardExpiry
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.utils.AppHolder

class UnblockSubtitleBuilder : DefaultSubtitleBuilder() {

    override fun getSubtitle(cardDto: QvcCardEntry): CharSequence = buildSubtitle(cardDto)

    private fun buildUnblockSubtitle(maskedPan: String?, cardExpire: CardExpiry?): SpannableString {
        var subtitle = CardListHelper.lastDigits(maskedPan, 5)
        if (!subtitle.isBlank()) subtitle += AppHolder.getApplication().getResources().getString(R.string.comma_and_space_spacer)
        // An expired card still shows the expired text even when unblocking is allowed.
        subtitle += if (CardListHelper.isExpired(cardExpire))
            AppHolder.getApplication().getString(R.string.card_list_expired_subtitle)
        else
            AppHolder.getApplication().getString(R.string.card_list_can_be_unblocked_subtitle)
        // The blank fallback reuses the plain blocked text.
        if (subtitle.isBlank()) subtitle = AppHolder.getApplication().getString(R.string.card_list_blocked_subtitle)
        return SpannableString.valueOf(subtitle)
    }

    override fun buildSubtitle(cardDto: QvcCardEntry): SpannableString {
        val unblockAvailable = cardDto.qvx.unblockAvailable
        val status = FilterableCardList.getCardStatus(cardDto)
        // Both conditions are needed, so a blocked card without unblock permission gets the
        // ordinary blocked subtitle from the parent.
        if (unblockAvailable && status == "BLOCKED") {
            return buildUnblockSubtitle(cardDto.qvx.maskedPan, cardDto.qvx.cardExpire)
        } else {
            return super.buildSubtitle(cardDto)
        }
    }
}
