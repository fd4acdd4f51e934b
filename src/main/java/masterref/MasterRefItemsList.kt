/*
 * Builds a new four-item list on each call, in display order: an H8 separator, a StringKeyItem
 * header, the SHARE_WEBMASTER_REF_LINK card action with a null second argument, and a StringIdItem
 * footer.
 */
package masterref

import ru.mw.cards.list.presenter.item.CardActionItem
import ru.mw.cards.list.presenter.item.SeparatorItem
import ru.mw.cards.list.presenter.item.StringIdItem
import ru.mw.cards.list.presenter.item.StringKeyItem
import ru.mw.utils.ui.adapters.Diffable

class MasterRefItemsList : MasterRefItems {
    override fun getItems(): List<Diffable<Any>> {
        val selectedList = ArrayList<Diffable<Any>>()

        selectedList.add(SeparatorItem(SeparatorItem.SeparatorHeight.H8))

        selectedList.add(StringKeyItem("header_content"))

        selectedList.add(
            CardActionItem(CardActionItem.CardAction.SHARE_WEBMASTER_REF_LINK, null)
        )

        selectedList.add(StringIdItem("footer_content"))

        return selectedList
    }
}
