package app.tile

import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.SeparatorItem.SeparatorHeight

/**
 * Adds no behaviour; it only gives SeparatorItem a distinct type.
 */
class ImageTextTileItem(value: SeparatorHeight):SeparatorItem(value)
