/*
 * Supplies XmlApi instances to the injection graph; nothing is cached here, so each get() returns
 * whatever the module produces at that moment.
 */
package ru.mw.authentication.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.mw.authentication.network.XmlApi;

/**
 * Delegates every get() to provideXmlApi(); UserInfoRepository also calls that method directly,
 * bypassing this factory.
 */
public final class XmlApiModule_ProvideApiFactory implements Factory<XmlApi> {
    private final XmlApiModule module;

    public XmlApiModule_ProvideApiFactory(XmlApiModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public XmlApi get() {
        // A null from the module becomes a NullPointerException carrying this message rather than
        // a null XmlApi being injected.
        return Preconditions.checkNotNull(
                module.provideXmlApi(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<XmlApi> create(XmlApiModule module) {
        return new XmlApiModule_ProvideApiFactory(module);
    }
}
