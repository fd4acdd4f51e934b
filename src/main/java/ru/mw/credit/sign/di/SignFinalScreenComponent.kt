/*
 * Screen-scoped source of the SignConditionFinalScreenViewModel, which SignModule builds once per
 * SignComponent.
 */
package ru.mw.credit.sign.di

import scopes.ScreenScope
import dagger.Subcomponent
import ru.mw.common.credit.sign.success.SignConditionFinalScreenViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ScreenScope
@Subcomponent
interface SignFinalScreenComponent : ViewModelSource<SignConditionFinalScreenViewModel>
