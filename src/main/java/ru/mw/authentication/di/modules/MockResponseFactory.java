package ru.mw.authentication.di.modules;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import okhttp3.RequestBody;

/**
 * Supplies the fixed RequestBody from MockResponseModule. It takes no providers, and every call returns a
 * newly built object unless the component caches it.
 */
@DaggerGenerated
@ScopeMetadata(value = "ru.mw.authentication.di.scopes.ActivityScope")
@QualifierMetadata
public final class MockResponseFactory implements Factory<RequestBody> {

    private final MockResponseModule module;

    public MockResponseFactory(MockResponseModule module) {
        this.module = module;
    }

    @Override
    public RequestBody get() {
        return provideMockResponse(module);
    }

    public static MockResponseFactory create(MockResponseModule module) {
        return new MockResponseFactory(module);
    }

    public static RequestBody provideMockResponse(MockResponseModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideMockResponse());
    }
}
