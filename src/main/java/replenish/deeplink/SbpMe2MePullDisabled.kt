package replenish.deeplink

import ru.mw.mvi.ActionConsumer
import ru.mw.repositories.replenishment.ReplenishmentItem

/** Flag off: no SBP me2me replenishment, nothing more on the SBP settings screen. */
class SbpMe2MePullDisabled : DeeplinkHandler {
    override fun filterReplenishItems(items: MutableList<ReplenishmentItem>) {
        items.removeAll { it.type == ReplenishmentItem.ItemType.SBP_ME_2_ME }
    }

    override fun bindActionConsumer(consumer: ActionConsumer) {}
}
