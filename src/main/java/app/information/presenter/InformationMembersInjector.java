/*
 * Injects a Logger2 into an already constructed InformationPresenter by delegating to the base
 * presenter's injector. A fresh provider.get() runs for every instance injected.
 */
package app.information.presenter;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;
import app.auth2.Logger2;
import jalremex.BasePresenterMembersInjector;

@DaggerGenerated
@QualifierMetadata
public final class InformationMembersInjector implements MembersInjector<InformationPresenter> {

    private final Provider2<Logger2> provider;

    public InformationMembersInjector(Provider2<Logger2> provider) {
        this.provider=provider;
    }


    @Override
    public void injectMembers(InformationPresenter instance) {
        // The logger lands in the field that BasePresenter declares, so this is the only member
        // this injector sets.
        BasePresenterMembersInjector.injectMLogger(instance, provider.get());
    }

    public static MembersInjector<InformationPresenter> create(Provider2<Logger2> provider) {
        return new InformationMembersInjector(provider);
    }
}
