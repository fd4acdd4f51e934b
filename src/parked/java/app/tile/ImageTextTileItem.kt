package app.tile

import ru.mw.cards.list.presenter.item.DividerItem
import ru.mw.cards.list.presenter.item.DividerItem.SeparatorHeight

/**
 * Adds no behaviour; it only gives DividerItem a distinct type.
 */
class ImageTextTileItem(value: SeparatorHeight):DividerItem(value)
