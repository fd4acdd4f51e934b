package component

import jalremex.PresenterComponent
import ru.mw.premium.PremiumPresenter

/**
 * The premium card order screen's graph, taken from the account graph
 * (AccountComponent.getPremiumCardOrderComponent); PremiumCardOrderActivity takes its presenter
 * from it.
 */
interface PremiumCardOrderComponent : PresenterComponent<PremiumPresenter>
