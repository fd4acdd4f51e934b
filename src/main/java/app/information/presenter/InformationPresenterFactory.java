/*
 * Dagger factory that creates InformationPresenter through its no-argument constructor and then
 * sets its logger. The result matches running InformationMembersInjector on a new instance; each
 * get returns a new presenter with a fresh logger from the provider.
 */
package app.information.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import app.di2.Provider2;
import app.auth2.Logger2;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata("ru.mw.authentication.di.scopes.ActivityScope")
public final class InformationPresenterFactory implements Factory<InformationPresenter> {

    private final Provider2<Logger2> provider;
    public InformationPresenterFactory(Provider2<Logger2> provider) {
        this.provider=provider;
    }

    @Override
    public InformationPresenter get() {
        final InformationPresenter presenter=newInstance();
        // Injection happens right after construction, so the logger is in place before the
        // presenter is handed out.
        BasePresenterMembersInjector.injectMLogger(presenter, provider.get());
        return presenter;
    }

    public static InformationPresenterFactory create(Provider2<Logger2> provider) {
        return new InformationPresenterFactory(provider);
    }

    /**
     * Builds the presenter without injecting the logger; callers that use this directly must
     * inject it themselves.
     */
    public static InformationPresenter newInstance() {
        return new InformationPresenter();
    }
}
