/*
 * Dagger members injector that fills the model field of a SplashScreenActivity with a
 * SplashScreenController taken from a provider. create() or the constructor stores the provider,
 * and injectMembers() asks it for a value on each call. It then passes that value to the static
 * injectModel, which writes the field directly.
 */
package ru.mw.splashScreen.view;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import javax.inject.Provider;

import splash.SplashScreenController;

@DaggerGenerated
@QualifierMetadata
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {

    private final Provider<SplashScreenController> modelProvider;

    public SplashScreenActivity_MembersInjector(Provider<SplashScreenController> modelProvider) {
        this.modelProvider = modelProvider;
    }

    public static MembersInjector<SplashScreenActivity> create(Provider<SplashScreenController> modelProvider) {
        return new SplashScreenActivity_MembersInjector(modelProvider);
    }

    /**
     * The field is assigned directly, so it has to stay visible to this class in the same package.
     */
    @InjectedFieldSignature("ru.mw.splashScreen.view.SplashScreenActivity.model")
    public static void injectModel(SplashScreenActivity instance, SplashScreenController model) {
        instance.model = model;
    }

    /**
     * The provider is asked again on each call, so whether two activities share one controller
     * depends on that provider.
     */
    @Override
    public void injectMembers(SplashScreenActivity instance) {
        injectModel(instance, modelProvider.get());
    }
}
