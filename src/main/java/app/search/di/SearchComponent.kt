/*
 * Dagger subcomponent under SearchScope that builds the search graph from SearchModule. It exposes
 * the plump view model and injects SearchActivity.
 */
package app.search.di

import app.scope.SearchScope
import dagger.Subcomponent
import ru.mw.common.searchPlump.SearchPlumpViewModel
import ru.mw.common.viewmodel.ViewModelSource
import ru.mw.search.view.SearchActivity

@[Subcomponent(modules = [SearchModule::class]) SearchScope]
interface SearchComponent: ViewModelSource<SearchPlumpViewModel> {

    fun inject(activity: SearchActivity)
}
