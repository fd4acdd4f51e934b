package ru.mw.authentication.fragments;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import f7.g_2;

import app.di2.Provider2;

/**
 * Sets CreatePinFragment's featureToggles from the supplied provider.
 */
@e_2
@r_2
public final class CreatePinFragmentMembersInjector implements g_2<CreatePinFragment> {
    private final Provider2<FeatureManager> featureManagerProvider;

    public CreatePinFragmentMembersInjector(Provider2<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    public static g_2<CreatePinFragment> create(Provider2<FeatureManager> featureManagerProvider) {
        return new CreatePinFragmentMembersInjector(featureManagerProvider);
    }

    @InjectedFieldSignature("ru.mw.authentication.fragments.CreatePinFragment.mFeatureManager")
    public static void injectFeatureManager(CreatePinFragment instance, FeatureManager featureManager) {
        instance.featureToggles = featureManager;
    }

    @Override
    public void injectMembers(CreatePinFragment instance) {
        // The provider is queried again on each injectMembers call, not once at construction.
        injectFeatureManager(instance, featureManagerProvider.get());
    }
}
