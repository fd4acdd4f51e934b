/*
 * Dagger-generated members injector for CreatePinFragment. It keeps a provider of FeatureManager.
 * Each injectMembers call takes a value from that provider and passes it to the static
 * injectFeatureManager. create is a static factory that does the same as the constructor.
 */
package ru.mw.authentication.fragments;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

@QualifierMetadata
@DaggerGenerated
public final class CreatePinFragmentMembersInjector implements MembersInjector<CreatePinFragment> {
    private final Provider2<FeatureManager> featureManagerProvider;

    public CreatePinFragmentMembersInjector(Provider2<FeatureManager> featureManagerProvider) {
        this.featureManagerProvider = featureManagerProvider;
    }

    public static MembersInjector<CreatePinFragment> create(Provider2<FeatureManager> featureManagerProvider) {
        return new CreatePinFragmentMembersInjector(featureManagerProvider);
    }

    @InjectedFieldSignature("ru.mw.authentication.fragments.CreatePinFragment.mFeatureManager")
    public static void injectFeatureManager(CreatePinFragment instance, FeatureManager featureManager) {
        // The manager is written to the fragment's featureToggles field, so the fragment must read
        // it under that name.
        instance.featureToggles = featureManager;
    }

    @Override
    public void injectMembers(CreatePinFragment instance) {
        injectFeatureManager(instance, featureManagerProvider.get());
    }
}
