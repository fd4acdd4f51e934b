package app.cards.ordering

import events.DefaultOrderFlowEvent
import android.accounts.Account
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.sinaprender.FieldsRenderer
import suggest.SuggestPolicy

/**
 * Стратегия для заказа карт, используемая по умолчанию
 * @see DefaultOrderFlowEvent
 * @see FieldsRenderer
 * @see OrderingElmevikApi
 * @see SuggestPolicy
 */
class DefaultOrderFlowStrategy :
    OrderFlowStrategy {
    /**
     * Nothing is emitted while any field is invalid, so observers get no event until validation
     * passes.
     */
    override fun notifyProvider(provider: FieldsRenderer) {
        if (provider.areAllFieldsValid()) {
            provider.resultObserver.onNext(DefaultOrderFlowEvent())
        }
    }

    /**
     * Building the API is left to the config, unlike the new flow, which builds directly from the
     * account.
     */
    override fun createOrderFlow(
        newCardOrderFlowConfig: SuggestPolicy,
        account: Account
    ): OrderingElmevikApi = newCardOrderFlowConfig.createOrderingApi(account)
}
