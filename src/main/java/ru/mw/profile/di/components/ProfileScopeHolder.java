/*
 * Supplies its ScopeHolder base with a ProfileComponent built from the account scope holder's
 * profileBuilder(), and identifies itself and the component by their simple class names.
 */
package ru.mw.profile.di.components;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.di.scopeholder.ScopeHolder;

public class ProfileScopeHolder extends ScopeHolder<ProfileComponent> {

    public ProfileScopeHolder(AuthenticatedApplication pApp) {
        super(pApp, ProfileScopeHolder.class.getSimpleName(), ProfileComponent.class.getSimpleName());
    }

    @Override
    public ProfileComponent createComponent() {
        return ((AuthenticatedApplication) mApplicationContext).getAccountScopeHolder()
                .profileBuilder().build();
    }

}
