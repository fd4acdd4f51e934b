/*
 * Holds one request row's texts, flags and click actions. Because getDiffId returns the item
 * itself, its diff identity is full data-class equality, including both action fields.
 */
package ru.mw.identification.idrequest.list.view.holder

import ru.mw.utils.ui.adapters.Diffable

data class AdaptedIdRequestItem(
    val headerText: String?,
    val subtitleOneText: String?,
    val subtitleTwoText: String?,
    val bodyText: String?,
    val isBodyClickable: Boolean,
    val onBodyClickAction: () -> Unit,
    val isBottomButtonVisible: Boolean,
    val bottomButtonText: String?,
    val bottomButtonClickAction: (() -> Unit)?
) : Diffable<Any?> {
    override fun getDiffId(): Any? {
        return this
    }
}
