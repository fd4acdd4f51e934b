package app.cards.ordering

import app.features.BaseEventFactory

/**
 * Фабрика стратегий для флоу заказа карт
 * @see OrderFlowStrategy
 */
class OrderFlowStrategyFactory :
    BaseEventFactory<OrderFlowStrategy, OrderFlowFeatureFlag>() {

    /**
     * Each call returns a new instance. Neither strategy holds state, so instances are
     * interchangeable.
     */
    override fun createDefaultStrategy(): OrderFlowStrategy = DefaultOrderFlowStrategy()

    override fun createNewStrategy(): OrderFlowStrategy = NewOrderFlowStrategy()
}
