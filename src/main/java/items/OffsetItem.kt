package items

import ru.mw.utils.ui.adapters.Diffable

/**
 * The last row of a page of the bonus showcase (OffersPresenter adds it when a next page exists):
 * label is the offset of the next page, which the row reports when it is bound
 * (BonusShowcaseFragment).
 */
data class OffsetItem(val label: Int) : Diffable<String> {
    override fun getDiffId(): String = "bonus_offset_$label"
}
