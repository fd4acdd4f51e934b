/*
 * Dagger members injector that fills the mProvidersListRepository field of a
 * ProvidersDetailsDelegate with a ProvidersRemoteApi from the provider it holds. create and the
 * constructor build the same thing.
 */
package ru.mw.sinaprender.hack.bydefault;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import dagger.MembersInjector;

import app.di2.Provider2;

import providers.list.ProvidersRemoteApi;

@dagger.internal.DaggerGenerated
@QualifierMetadata
public final class ProvidersListRepositoryInjector implements MembersInjector<ProvidersDetailsDelegate> {
    /**
     * Holds a provider rather than an api instance; get is called once on each injectMembers call.
     */
    private final Provider2<ProvidersRemoteApi> repository;

    public ProvidersListRepositoryInjector(Provider2<ProvidersRemoteApi> repository) {
        this.repository = repository;
    }

    public static MembersInjector<ProvidersDetailsDelegate> create(Provider2<ProvidersRemoteApi> repository) {
        return new ProvidersListRepositoryInjector(repository);
    }

    @InjectedFieldSignature("ru.mw.sinaprender.hack.bydefault.ProvidersDetailsDelegate.mProvidersListRepository")
    public static void injectProvidersListRepository(ProvidersDetailsDelegate instance, ProvidersRemoteApi providersListRepository) {
        instance.mProvidersListRepository = providersListRepository;
    }

    @Override
    public void injectMembers(ProvidersDetailsDelegate instance) {
        injectProvidersListRepository(instance, repository.get());
    }
}
