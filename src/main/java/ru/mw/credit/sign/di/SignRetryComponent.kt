/*
 * Screen-scoped source of the SignRetryViewModel, which SignModule provides once per
 * SignComponent.
 */
package ru.mw.credit.sign.di

import scopes.ScreenScope
import dagger.Subcomponent
import ru.mw.common.credit.sign.retry.SignRetryViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ScreenScope
@Subcomponent
interface SignRetryComponent : ViewModelSource<SignRetryViewModel>
