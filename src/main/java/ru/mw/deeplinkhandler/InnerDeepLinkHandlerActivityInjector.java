/*
 * Dagger members injector that fills the innerDeepLinkDelegate field of
 * InnerDeepLinkHandlerActivity with a DeepLinkProcessor. The instance method takes a value from
 * the stored provider on each call and passes it to the static setter, which can also be called
 * directly with a value already in hand.
 */
package ru.mw.deeplinkhandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.MembersInjector;
import app.di2.Provider2;
import qualifier.InnerDeepLinkDelegate;

@DaggerGenerated
@QualifierMetadata("ru.mw.deeplinkhandler.dagger.InnerDeepLinkDelegate")
public final class InnerDeepLinkHandlerActivityInjector implements MembersInjector<InnerDeepLinkHandlerActivity> {
    /**
     * Stored at construction; get() is called only when injection happens.
     */
    private final Provider2<DeepLinkProcessor> deepLinkDelegateProvider;

    public InnerDeepLinkHandlerActivityInjector(
            Provider2<DeepLinkProcessor> deepLinkDelegateProvider) {
        this.deepLinkDelegateProvider = deepLinkDelegateProvider;
    }

    public static MembersInjector<InnerDeepLinkHandlerActivity> create(
            Provider2<DeepLinkProcessor> deepLinkDelegateProvider) {
        return new InnerDeepLinkHandlerActivityInjector(deepLinkDelegateProvider);
    }

    @Override
    public void injectMembers(InnerDeepLinkHandlerActivity instance) {
        injectInnerDeepLinkDelegate(instance, deepLinkDelegateProvider.get());
    }

    /**
     * Carries the InnerDeepLinkDelegate qualifier, marking which DeepLinkProcessor binding feeds
     * the field.
     */
    @InnerDeepLinkDelegate
    @InjectedFieldSignature("ru.mw.deeplinkhandler.InnerDeepLinkHandlerActivity.innerDeepLinkDelegate")
    public static void injectInnerDeepLinkDelegate(InnerDeepLinkHandlerActivity instance, DeepLinkProcessor innerDeepLinkDelegate) {
        // A direct field write, so the field cannot be private.
        instance.innerDeepLinkDelegate = innerDeepLinkDelegate;
    }
}
