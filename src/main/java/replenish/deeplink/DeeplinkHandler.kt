package replenish.deeplink

import ru.mw.mvi.ActionConsumer
import ru.mw.repositories.replenishment.ReplenishmentItem

/**
 * The SBP me2me pull feature (flag sbp_me2me_pull) where replenishment and the SBP settings meet:
 * whether the replenishment list keeps its SBP me2me entry, and whether the SBP settings screen
 * loads the pull banks.
 */
interface DeeplinkHandler {

    /** Takes out of the replenishment list what the feature does not offer. */
    fun filterReplenishItems(items: MutableList<ReplenishmentItem>)

    /** Lets the feature start what it adds to the SBP settings screen. */
    fun bindActionConsumer(consumer: ActionConsumer)
}
