/*
 * Dagger members injector for LockerV3Fragment: the constructor or create stores two providers,
 * and injectMembers asks each for a value and passes it to a static setter that writes straight
 * into the fragment. The setters are public and static, so the same field writes can be made
 * without going through a provider.
 */
package ru.mw.authentication.fragments;

import com.valrilix.featuretoggle.FeatureManager;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

import ru.mw.authentication.di.modules.NewPinModule;

@QualifierMetadata
@DaggerGenerated
public final class LockerV3FragmentMembersInjector implements MembersInjector<LockerV3Fragment> {
    private final Provider<FeatureManager> featureManagerProvider;
    private final Provider<NewPinModule> logoutPinProvider;

    public LockerV3FragmentMembersInjector(Provider<FeatureManager> provider, Provider<NewPinModule> provider2) {
        this.featureManagerProvider = provider;
        this.logoutPinProvider = provider2;
    }

    @Override
    public void injectMembers(LockerV3Fragment instance) {
        // get is called on every injection, so whether several fragments share one object is
        // decided by the provider.
        injectFeatureManager(instance, this.featureManagerProvider.get());
        injectLogoutPin(instance, this.logoutPinProvider.get());
    }

    public static MembersInjector<LockerV3Fragment> create(Provider<FeatureManager> provider, Provider<NewPinModule> provider2) {
        return new LockerV3FragmentMembersInjector(provider, provider2);
    }

    @InjectedFieldSignature("ru.mw.authentication.fragments.LockerV3Fragment.mFeatureManager")
    public static void injectFeatureManager(LockerV3Fragment instance, FeatureManager featureManager) {
        // Assigns the fragment's featureToggleManager field directly, so that field must be
        // accessible from this package.
        instance.featureToggleManager = featureManager;
    }

    @InjectedFieldSignature("ru.mw.authentication.fragments.LockerV3Fragment.mLogoutPin")
    public static void injectLogoutPin(LockerV3Fragment instance, NewPinModule logoutPin) {
        instance.biometricHelper = logoutPin;
    }
}
