/*
 * Base for subtitle builders, where subclasses turn a card entry into styled subtitle text.
 */
package ru.mw.cards.list.presenter.interactor

import android.text.SpannableString
import ru.mw.cards.list.api.dto.QvcCardEntry

abstract class BaseSubtitleBuilder : SubtitleProvider {

    abstract fun buildSubtitle(cardDto: QvcCardEntry): SpannableString
}
