package app.cards.ordering

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/**
 * Фича-флаг для нового флоу заказа карт.
 */
class OrderFlowFeatureFlag :
    SimpleWalletFeatureFlag()
