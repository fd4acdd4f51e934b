/*
 * Supplies the DeepLinkProcessor qualified with InnerDeepLinkDelegate by calling
 * DeepLinkModule.provideDeepLinkHandler. OuterDeepLinkDelegateFactory supplies the same type under
 * the OuterDeepLinkDelegate qualifier, built from an InAppUpdateManager. The qualifier is the only
 * thing that tells consumers which of the two they receive. Both are Singleton, as metadata only.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import ru.mw.deeplinkhandler.DeepLinkProcessor;

@DaggerGenerated
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata(value = "ru.mw.deeplinkhandler.dagger.InnerDeepLinkDelegate")
public final class InnerDeepLinkDelegateFactory
implements Factory<DeepLinkProcessor> {
    private final DeepLinkModule module;

    public InnerDeepLinkDelegateFactory(DeepLinkModule module) {
        this.module =  module;
    }

    public static InnerDeepLinkDelegateFactory create(DeepLinkModule module) {

        return new InnerDeepLinkDelegateFactory(module);
    }

    public static DeepLinkProcessor provideInnerDeepLinkDelegate(DeepLinkModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideDeepLinkHandler());
    }

    @Override
    public DeepLinkProcessor get() {
        return provideInnerDeepLinkDelegate(module);
    }
}
