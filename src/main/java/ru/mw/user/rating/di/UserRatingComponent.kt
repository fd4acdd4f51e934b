/*
 * Dagger component for the rating feature. Its external objects come from UserRatingDependencies
 * and its bindings from UserRatingModule. Its four getters return the subcomponents that expose
 * each view model.
 */
package ru.mw.user.rating.di

import dagger.Component
import scope.ComponentScope

@Component(
    dependencies = [UserRatingDependencies::class],
    modules = [UserRatingModule::class]
)
@ComponentScope
interface UserRatingComponent {

    fun getRatingDetailSubcomponent(): RatingDetailViewModelSubcomponent

    fun getUserRatingClaimAdditionalSubcomponent(): UserRatingClaimAdditionalSubcomponent

    fun getUserRatingClaimCriticalSubcomponent(): UserRatingClaimCriticalSubcomponent

    fun getUserRatingClaimFinalPageSubcomponent(): UserRatingClaimFinalPageSubcomponent
}
