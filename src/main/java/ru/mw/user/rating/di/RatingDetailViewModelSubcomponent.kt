/*
 * Dagger subcomponent exposing RatingDetailModel through ViewModelSource, obtained from
 * UserRatingComponent.
 */
package ru.mw.user.rating.di

import dagger.Subcomponent
import ru.mw.common.rating.detail.screen.RatingDetailModel
import ru.mw.common.viewmodel.ViewModelSource
import scope.SubcomponentScope

@Subcomponent
@SubcomponentScope
interface RatingDetailViewModelSubcomponent : ViewModelSource<RatingDetailModel>
