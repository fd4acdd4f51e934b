package cards.di

import dagger.Subcomponent
import jalremex.PresenterComponent
import ru.mw.cards.list.di.CardListQualifier
import ru.mw.cards.newlist.presenter.MyQiwiCardsPresenter

/**
 * Presenter component for MyQiwiCardsPresenter, annotated with CardListQualifier rather than
 * ComponentScope.
 */
@CardListQualifier
@Subcomponent
interface CardListComponent : PresenterComponent <MyQiwiCardsPresenter>
