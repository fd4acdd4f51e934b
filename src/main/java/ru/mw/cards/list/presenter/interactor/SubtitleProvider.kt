/*
 * Single-method contract for producing a card entry's subtitle text.
 */
package ru.mw.cards.list.presenter.interactor

import ru.mw.cards.list.api.dto.QvcCardEntry

interface SubtitleProvider {

    open fun getSubtitle(cardDto: QvcCardEntry): CharSequence
}
