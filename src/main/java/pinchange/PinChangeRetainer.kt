/*
 * Dagger component in PinChangeScope that exposes PresenterComponent for PinChangePresenter.
 */
package pinchange

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.pin.presenter.PinChangePresenter

@PinChangeScope
@Component
interface PinChangeRetainer : PresenterComponent<PinChangePresenter>
