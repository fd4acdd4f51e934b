/*
 * Dagger subcomponent under ComponentScope providing a PresenterComponent for NewListPresenter.
 */
package cards.di

import scope.ComponentScope
import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.newlist.presenter.NewListPresenter

@ComponentScope
@Subcomponent
interface NewCardListComponent : PresenterComponent<NewListPresenter>
