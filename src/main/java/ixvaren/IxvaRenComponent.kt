/*
 * Dagger component in IxvaRenScope that supplies an IxvaRenPresenter through PresenterComponent
 * and declares no modules.
 */
package ixvaren

import dagger.Component
import jalremex.PresenterComponent
import ru.mw.cards.ordering.suggest.api.IxvaRenScope
import ru.mw.cards.ordering.suggest.presenter.IxvaRenPresenter

@IxvaRenScope
@Component
interface IxvaRenComponent : PresenterComponent<IxvaRenPresenter>
