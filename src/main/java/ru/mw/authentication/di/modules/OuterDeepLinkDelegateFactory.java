/*
 * Supplies the DeepLinkProcessor qualified with OuterDeepLinkDelegate by passing an
 * InAppUpdateManager to DeepLinkModule.provideUpdateDeepLinkHandler. It pairs with
 * InnerDeepLinkDelegateFactory, which builds the same type without dependencies, and only the
 * qualifier separates the two bindings.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import ru.mw.deeplinkhandler.DeepLinkProcessor;
import ru.mw.update.InAppUpdateManager;

@DaggerGenerated
@ScopeMetadata(value = "javax.inject.Singleton")
@QualifierMetadata(value = "ru.mw.deeplinkhandler.dagger.OuterDeepLinkDelegate")
public final class OuterDeepLinkDelegateFactory
implements Factory<DeepLinkProcessor> {
    private final DeepLinkModule module;
    private final Provider<InAppUpdateManager> updateProvider;

    public OuterDeepLinkDelegateFactory(DeepLinkModule module, Provider<InAppUpdateManager> updateProvider) {
        this.module =  module;
        this.updateProvider =  updateProvider;
    }

    public static OuterDeepLinkDelegateFactory create(DeepLinkModule module, Provider<InAppUpdateManager> updateProvider) {

        return new OuterDeepLinkDelegateFactory(module, updateProvider);
    }

    public static DeepLinkProcessor provideOuterDeepLinkDelegate(DeepLinkModule instance, InAppUpdateManager updateProvider) {
        return Preconditions.checkNotNullFromProvides(instance.provideUpdateDeepLinkHandler(updateProvider));
    }

    @Override
    public DeepLinkProcessor get() {
        // The Singleton scope is metadata only. This call resolves the manager and builds a
        // processor every time, so getting a single instance depends on the component caching this
        // factory. A null result throws in checkNotNullFromProvides.
        return provideOuterDeepLinkDelegate(module, updateProvider.get());
    }
}
