/*
 * Dagger-style factory for IdentificationModel. get resolves the repository provider at call time
 * and passes it to newInstance, so every get call creates a new model. Each new model subscribes
 * to that repository's error stream in its constructor. create wraps a provider, while newInstance
 * takes an already resolved repository.
 */
package ru.mw.identification.model;

import dagger.internal.Factory;
import dagger.internal.ScopeMetadata;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.di2.Provider2;

@QualifierMetadata
@DaggerGenerated
@ScopeMetadata
public final class IdentificationModelFactory implements Factory<IdentificationModel> {

    private final Provider2<IdentificationRepository> repository;

    public IdentificationModelFactory(Provider2<IdentificationRepository> repository) {
        this.repository = repository;
    }

    @Override
    public IdentificationModel get() {
        return newInstance(repository.get());
    }

    public static IdentificationModelFactory create(Provider2<IdentificationRepository> repository) {
        return new IdentificationModelFactory(repository);
    }

    public static IdentificationModel newInstance(IdentificationRepository repository) {
        return new IdentificationModel(repository);
    }
}
