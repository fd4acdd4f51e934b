package app.cards.ordering

import com.valrilix.featuretoggle.FeatureFactory

/**
 * Фабрика стратегий для флоу заказа карт
 * @see OrderFlowStrategy
 */
class OrderFlowStrategyFactory :
    FeatureFactory<OrderFlowStrategy, OrderFlowFeatureFlag>() {

    /**
     * Each call returns a new instance. Neither strategy holds state, so instances are
     * interchangeable.
     */
    override fun createDefault(): OrderFlowStrategy = DefaultOrderFlowStrategy()

    override fun createFeature(flag: OrderFlowFeatureFlag): OrderFlowStrategy = NewOrderFlowStrategy()
}
