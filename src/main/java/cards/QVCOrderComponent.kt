package cards

import app.marker2.RuntimeMarkerB
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.qvc.presenter.QvcOrderPresenter

/**
 * The virtual card order status screen's graph (QVCOrderFragment, through the card list graph's
 * getNotificationSubcomponent): one QvcOrderPresenter over the order service of
 * CardsOrderingModule, both of its scope.
 */
@RuntimeMarkerB
@Subcomponent(modules = [CardsOrderingModule::class])
interface QVCOrderComponent : PresenterComponent<QvcOrderPresenter>
