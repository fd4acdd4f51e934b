package app.cards.ordering

import events.NewOrderFlowEvent
import android.accounts.Account
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.sinaprender.FieldsRenderer
import suggest.SuggestPolicy

/**
 * Стратегия для заказа карт, которая используется в новом флоу
 * @see NewOrderFlowEvent
 * @see FieldsRenderer
 * @see OrderingElmevikApi
 * @see SuggestPolicy
 */
class NewOrderFlowStrategy :
    OrderFlowStrategy {
    /**
     * Same rule as the default strategy: it emits only when all fields are valid, but with
     * NewOrderFlowEvent.
     */
    override fun notifyProvider(provider: FieldsRenderer) {
        if (provider.areAllFieldsValid()) {
            provider.resultObserver.onNext(NewOrderFlowEvent())
        }
    }

    /**
     * newCardOrderFlowConfig is ignored here, and the API is built from the account alone.
     */
    override fun createOrderFlow(
        newCardOrderFlowConfig: SuggestPolicy,
        account: Account
    ): OrderingElmevikApi = OrderingElmevikApi(account)
}
