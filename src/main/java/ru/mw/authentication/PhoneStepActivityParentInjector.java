/*
 * Fills the injected fields of a PhoneStepActivityParent. Each of the four providers is asked for
 * a value inside injectMembers, and the value is written into the matching field of the given
 * instance. Each static inject method writes exactly one field, and its InjectedFieldSignature
 * annotation records which one. create is the factory that wraps the providers in a new injector.
 */
package ru.mw.authentication;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;

import app.di2.Provider2;

import app.intent.IntentHolder;

import com.valrilix.featuretoggle.FeatureManager;

import ru.mw.authentication.objects.AuthCredentials;
import ru.mw.update.InAppUpdateManager;

@QualifierMetadata
@DaggerGenerated
public final class PhoneStepActivityParentInjector implements MembersInjector<PhoneStepActivityParent> {
    private final Provider2<AuthCredentials> authCredentialsProvider;

    /**
     * The IntentHolder from this provider goes into the field mAfterPinIntentContainer, not into a
     * field named after the provider.
     */
    private final Provider2<IntentHolder> accountComponentProvider;

    private final Provider2<InAppUpdateManager> updateHelperProvider;

    private final Provider2<FeatureManager> featureManagerProvider;

    public PhoneStepActivityParentInjector(Provider2<AuthCredentials> authCredentialsProvider, Provider2<IntentHolder> accountComponentProvider, Provider2<InAppUpdateManager> updateHelperProvider, Provider2<FeatureManager> featureManagerProvider) {
        this.authCredentialsProvider = authCredentialsProvider;
        this.accountComponentProvider = accountComponentProvider;
        this.updateHelperProvider = updateHelperProvider;
        this.featureManagerProvider = featureManagerProvider;
    }

    @Override
    public void injectMembers(PhoneStepActivityParent instance) {
        injectAuthCredentials(instance, authCredentialsProvider.get());
        injectAfterPinIntentContainer(instance, accountComponentProvider.get());
        injectUpdateHelper(instance, updateHelperProvider.get());
        injectFeatureManager(instance, featureManagerProvider.get());
    }

    public static MembersInjector<PhoneStepActivityParent> create(Provider2<AuthCredentials> authCredentialsProvider, Provider2<IntentHolder> accountComponentProvider, Provider2<InAppUpdateManager> updateHelperProvider, Provider2<FeatureManager> featureManagerProvider) {
        return new PhoneStepActivityParentInjector(authCredentialsProvider, accountComponentProvider, updateHelperProvider, featureManagerProvider);
    }

    @InjectedFieldSignature("ru.mw.authentication.PhoneStepActivityParent.featureManager")
    public static void injectFeatureManager(PhoneStepActivityParent instance, FeatureManager featureManager) {
        instance.featureManager = featureManager;
    }

    @InjectedFieldSignature("ru.mw.authentication.PhoneStepActivityParent.mAfterPinIntentContainer")
    public static void injectAfterPinIntentContainer(PhoneStepActivityParent instance, IntentHolder afterPinIntentContainer) {
        instance.mAfterPinIntentContainer = afterPinIntentContainer;
    }

    @InjectedFieldSignature("ru.mw.authentication.PhoneStepActivityParent.mAuthCredentials")
    public static void injectAuthCredentials(PhoneStepActivityParent instance, AuthCredentials authCredentials) {
        instance.mAuthCredentials = authCredentials;
    }

    @InjectedFieldSignature("ru.mw.authentication.PhoneStepActivityParent.mUpdateHelper")
    public static void injectUpdateHelper(PhoneStepActivityParent instance, InAppUpdateManager updateHelper) {
        instance.mUpdateHelper = updateHelper;
    }
}
