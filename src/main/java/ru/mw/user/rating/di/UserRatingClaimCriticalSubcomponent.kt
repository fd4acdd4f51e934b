/*
 * Dagger subcomponent exposing UserRatingClaimCriticalViewModel through ViewModelSource, obtained
 * from UserRatingComponent.
 */
package ru.mw.user.rating.di

import dagger.Subcomponent
import ru.mw.common.rating.userRatingClaim.viewmodel.UserRatingClaimCriticalViewModel
import ru.mw.common.viewmodel.ViewModelSource
import scope.SubcomponentScope

@Subcomponent
@SubcomponentScope
interface UserRatingClaimCriticalSubcomponent : ViewModelSource<UserRatingClaimCriticalViewModel>
