package cards.di

import scope.ComponentScope
import injection.InjectionComponent
import jalremex.PresenterComponent
import ru.mw.cards.newlist.presenter.NewListPresenter

/**
 * Presenter component for NewListPresenter, bound to ComponentScope.
 */
@ComponentScope
@InjectionComponent
interface NewCardListComponent : PresenterComponent<NewListPresenter>
