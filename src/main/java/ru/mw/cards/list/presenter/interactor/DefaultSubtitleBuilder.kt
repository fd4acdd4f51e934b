/*
 * Builds a card's list subtitle from its status: the last five characters of the masked number
 * followed by a validity date, a blocked or expired note, or a red day count for cards expiring
 * soon. buildSubtitle picks the builder by status string. Subclasses reuse the protected builders
 * and override buildSubtitle, which getSubtitle calls, so their overrides take effect.
 */
package ru.mw.cards.list.presenter.interactor

import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import org.joda.time.DateTime
import ru.mw.R
import ru.mw.cards.list.api.dto.CardDto.CardExpiry
import ru.mw.cards.list.api.dto.QvcCardEntry
import ru.mw.utils.AppHolder

open class DefaultSubtitleBuilder : BaseSubtitleBuilder() {

    override fun getSubtitle(cardDto: QvcCardEntry): CharSequence = buildSubtitle(cardDto)

    override fun buildSubtitle(cardDto: QvcCardEntry): SpannableString {
        val text = ""
        // Status comes from FilterableCardList. "SENDED" and "ACTIVE" share the active layout, and
        // any other status falls through to an empty subtitle.
        when (FilterableCardList.getCardStatus(cardDto)) {
            "SENDED" -> return buildActiveSubtitle(cardDto.qvx.maskedPan,
                    cardDto.qvx.cardExpire)
            "STATUS_EXPIRE_SOON" -> return buildExpiringSubtitle(cardDto.qvx.maskedPan,
                    cardDto.qvx.cardExpire)
            "BLOCKED" -> return buildBlockedSubtitle(cardDto.qvx.maskedPan,
                    cardDto.qvx.cardExpire)
            "ACTIVE" -> return buildActiveSubtitle(cardDto.qvx.maskedPan, cardDto.qvx.cardExpire)
        }
        return SpannableString(text)
    }

    protected fun buildActiveSubtitle(maskedPan: String?, cardExpire: CardExpiry?): SpannableString {
        var subTitle = CardListHelper.lastDigits(maskedPan, 5)
        // Expiry text is appended only when formatting gives something non-blank; trim drops
        // surrounding whitespace, such as when the number part is empty.
        val expiryDate = if (cardExpire == null) null else CardListHelper.formatExpiry(cardExpire)
        if (expiryDate != null && !expiryDate.isBlank()) subTitle = subTitle + AppHolder.getApplication().getString(R.string.card_valid_date_prefix) + " " + expiryDate
        return SpannableString.valueOf(subTitle.trim())
    }

    protected fun buildBlockedSubtitle(maskedPan: String?, cardExpire: CardExpiry?): SpannableString {
        var subtitle = CardListHelper.lastDigits(maskedPan, 5)
        // The spacer is added only after a non-empty number part, and the expired text takes
        // precedence over the blocked text.
        if (!subtitle.isBlank()) subtitle += AppHolder.getApplication().getResources().getString(R.string.comma_and_space_spacer)
        subtitle += if (CardListHelper.isExpired(cardExpire))
            AppHolder.getApplication().getString(R.string.card_list_expired_subtitle)
        else
            AppHolder.getApplication().getString(R.string.card_list_blocked_subtitle)
        // Guards the case where both the number part and the chosen text are blank.
        if (subtitle.isBlank()) subtitle = AppHolder.getApplication().getString(R.string.card_list_blocked_subtitle)
        return SpannableString.valueOf(subtitle)
    }

    protected fun buildExpiringSubtitle(maskedPan: String?, cardExpire: CardExpiry?): SpannableString {
        val subtitle = SpannableStringBuilder(CardListHelper.lastDigits(maskedPan, 5))
        val formattedCardExpiry = CardListHelper.formatExpiry(cardExpire)
        // Without a formatted expiry only the number part is returned, with no day count or
        // colour.
        if (!TextUtils.isEmpty(formattedCardExpiry)) {
            if (!TextUtils.isEmpty(subtitle)) {
                subtitle.append(AppHolder.getApplication().getResources().getString(R.string.comma_and_space_spacer))
            }
            val daysUntilExpiry = CardListHelper.daysUntilExpiry(DateTime(), cardExpire)
            val formattedDaysString = AppHolder.getApplication().getResources().getQuantityString(R.plurals.card_days_plurals,
                    daysUntilExpiry, daysUntilExpiry)
            val redColor = AppHolder.getApplication().getResources().getColor(R.color.red_800)
            // The span covers only the day count, from its start offset to the end, so the number
            // and spacer keep the default colour.
            val colorStart = subtitle.length
            subtitle.append(formattedDaysString)
            subtitle.setSpan(ForegroundColorSpan(redColor), colorStart, subtitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return SpannableString.valueOf(subtitle)
    }
}
