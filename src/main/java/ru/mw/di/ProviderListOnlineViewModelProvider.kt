/*
 * Subcomponent that hands out the provider list view model under activity scope; it is visible
 * only inside this module.
 */
package ru.mw.di

import ru.mw.common.online_catalog.provider_list.ProviderListOnlineViewModel
import ru.mw.common.viewmodel.ViewModelSource

@dagger.Subcomponent
@ru.mw.authentication.di.scopes.ActivityScope
internal interface ProviderListOnlineViewModelProvider : ViewModelSource<ProviderListOnlineViewModel>
