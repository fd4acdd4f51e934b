/*
 * Extends the default subtitle by appending a fixed suffix for entries flagged isQvcCpa, while an
 * empty subtitle stays empty.
 */
package ru.mw.cards.list.presenter.interactor

import android.text.SpannableString
import android.text.SpannableStringBuilder
import ru.mw.cards.list.api.dto.QvcCardEntry

class MasterSubtitleBuilder : DefaultSubtitleBuilder() {

    override fun getSubtitle(cardDto: QvcCardEntry): CharSequence = buildSubtitle(cardDto)

    override fun buildSubtitle(cardDto: QvcCardEntry): SpannableString {
        val subtitle = super.buildSubtitle(cardDto)
        val mastercardSuffix = " — в пакете Мастер"
        if (cardDto.isQvcCpa && subtitle.isNotEmpty()) {
            // Appending the spanned subtitle to a builder keeps its colour spans ahead of the
            // suffix.
            return SpannableString.valueOf(SpannableStringBuilder().append(subtitle).append(mastercardSuffix))
        } else {
            return SpannableString(subtitle)
        }
    }
}
