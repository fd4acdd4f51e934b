package app.cards.ordering

import android.accounts.Account
import ru.mw.cards.ordering.api.OrderingElmevikApi
import ru.mw.sinaprender.FieldsRenderer
import suggest.SuggestPolicy

/**
 * Стратегия для заказа карт
 */
interface OrderFlowStrategy {
    /**
     * Both implementations emit on resultObserver only when all fields are valid. Otherwise
     * nothing is emitted.
     */
    fun notifyProvider(provider: FieldsRenderer)

    /**
     * Метод для создания объекта OrderingElmevikApi по конфигу {@link SuggestPolicy}
     * @see OrderingElmevikApi
     * @see Account
     * @see SuggestPolicy
     */
    fun createOrderFlow(
        newCardOrderFlowConfig: SuggestPolicy,
        account: Account
    ): OrderingElmevikApi
}
