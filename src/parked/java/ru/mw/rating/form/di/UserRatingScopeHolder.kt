/*
 * Supplies the user rating claim component to the shared scope holder. The constructor hands the
 * application and two names to ScopeHolder, and createComponent derives the component from the
 * authenticated component.
 */
package ru.mw.rating.form.di

import userrating.UserRatingClaimComponent
import ru.mw.authentication.AuthenticatedApplication
import ru.mw.authentication.di.scopeholder.ScopeHolder

class UserRatingScopeHolder(
        authenticatedApplication: AuthenticatedApplication
) : ScopeHolder<UserRatingClaimComponent>(
        authenticatedApplication,
        "UserRatingHolder",
        "UserRatingClaimComponent"
) {

    override fun createComponent(): UserRatingClaimComponent {
        // The cast expects the held context to be an AuthenticatedApplication, like the one the
        // constructor receives.
        return (mApplicationContext as AuthenticatedApplication)
                .getAuthenticatedComponent()
                .userRatingClaimComponent()
    }

}
