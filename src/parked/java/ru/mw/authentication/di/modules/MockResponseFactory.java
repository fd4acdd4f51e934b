package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.b0_2;

/**
 * Supplies the fixed b0_2 from MockResponseModule. It takes no providers, and every call returns a
 * newly built object unless the component caches it.
 */
@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
public final class MockResponseFactory implements Factory<b0_2> {

    private final MockResponseModule module;

    public MockResponseFactory(MockResponseModule module) {
        this.module = module;
    }

    @Override
    public b0_2 get() {
        return provideMockResponse(module);
    }

    public static MockResponseFactory create(MockResponseModule module) {
        return new MockResponseFactory(module);
    }

    public static b0_2 provideMockResponse(MockResponseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMockResponse());
    }
}
