/*
 * Sets ShowcaseFragment's injected identificationStorage field from a Provider2. injectMembers
 * asks the provider for a repository on each call and assigns it through
 * injectIdentificationStorage, which can also be called directly with a ready instance. create is
 * a factory equivalent to the constructor.
 */
package ru.mw.identificationshowcase.view.showcase;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import dagger.internal.DaggerGenerated;

import app.di2.Provider2;

import ru.mw.identification.model.IdentificationRepository;

@QualifierMetadata
@DaggerGenerated
public final class ShowcaseFragmentMembersInjector implements dagger.MembersInjector<ShowcaseFragment> {
	private final Provider2<IdentificationRepository> identificationStorageProvider;

	public ShowcaseFragmentMembersInjector(Provider2<IdentificationRepository> identificationStorageProvider) {
		this.identificationStorageProvider = identificationStorageProvider;
	}

	public static dagger.MembersInjector<ShowcaseFragment> create(Provider2<IdentificationRepository> identificationStorageProvider) {
		return new ShowcaseFragmentMembersInjector(identificationStorageProvider);
	}

	@Override
	public void injectMembers(ShowcaseFragment instance) {
		// One provider lookup per injection; whether the repository is fresh or shared depends on
		// the provider.
		injectIdentificationStorage(instance, identificationStorageProvider.get());
	}

	@InjectedFieldSignature("ru.mw.identificationshowcase.view.showcase.ShowcaseFragment.identificationStorage")
	public static void injectIdentificationStorage(ShowcaseFragment instance, IdentificationRepository identificationStorage) {
		instance.identificationStorage = identificationStorage;
	}
}
