package replenish.deeplink

import ru.mw.mvi.ActionConsumer
import ru.mw.repositories.replenishment.ReplenishmentItem
import ru.mw.sbp.view.SbpSettingsView

/**
 * Flag on: the replenishment list keeps its SBP me2me entry, and the SBP settings screen loads
 * the pull banks (its RetryEvent runs the banks-count use case).
 */
class SbpMe2MePullEnabled : DeeplinkHandler {
    override fun filterReplenishItems(items: MutableList<ReplenishmentItem>) {}

    override fun bindActionConsumer(consumer: ActionConsumer) {
        consumer.dispatch(SbpSettingsView.RetryEvent())
    }
}
