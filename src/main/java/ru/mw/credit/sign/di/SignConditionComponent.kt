/*
 * Screen-scoped source of the SignConditionViewModel, shared across the SignComponent through its
 * FeatureScope binding.
 */
package ru.mw.credit.sign.di

import scopes.ScreenScope
import dagger.Subcomponent
import ru.mw.common.credit.sign.condition.SignConditionViewModel
import ru.mw.common.viewmodel.ViewModelSource

@ScreenScope
@Subcomponent
interface SignConditionComponent : ViewModelSource<SignConditionViewModel>
