/*
 * Dagger subcomponent in PinChangeScope that supplies the final PIN-change presenter through
 * PresenterComponent and injects QVXFinalScreenFragment.
 */
package belletec

import dagger.Subcomponent
import jalremex.PresenterComponent
import pinchange.PinChangeScope
import ru.mw.cards.pin.finalscreen.presenter.PinChangeFinalPresenter
import ru.mw.cards.pin.finalscreen.view.QVXFinalScreenFragment

@PinChangeScope
@Subcomponent
interface QvxFinalScreenComponent : PresenterComponent<PinChangeFinalPresenter>{

    fun inject(fragment: QVXFinalScreenFragment)

}
