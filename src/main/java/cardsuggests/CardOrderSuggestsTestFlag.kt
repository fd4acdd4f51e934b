package cardsuggests

import ru.mw.featurestoggle.SimpleWalletFeatureFlag

/** The card_order_suggests flag: address suggestions in the card order form. */
class CardOrderSuggestsTestFlag : SimpleWalletFeatureFlag(false)
