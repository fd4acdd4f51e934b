/*
 * Subcomponent that hands out the catalog view model under activity scope.
 */
package ru.mw.di

import ru.mw.common.online_catalog.catalog.CatalogOnlineViewModel
import ru.mw.common.viewmodel.ViewModelSource

@dagger.Subcomponent
@ru.mw.authentication.di.scopes.ActivityScope
interface CatalogOnlineViewModelProvider : ViewModelSource<CatalogOnlineViewModel>
