package search.di

import jalremex.PresenterComponent
import ru.mw.common.search.presenter.SearchPresenter

/** The search screen's graph (SearchFragment): its presenter. */
interface SearchComponent : PresenterComponent<SearchPresenter>
