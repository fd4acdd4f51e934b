package ru.mw.identificationshowcase.view.showcase;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.e_2;
import dagger.internal.r_2;

import app.di2.c_2;

import ru.mw.identification.model.IdentificationRepository;

@e_2
@r_2
public final class ShowcaseFragmentMembersInjector implements f7.g_2<ShowcaseFragment> {
	private final c_2<IdentificationRepository> identificationStorageProvider;

	public ShowcaseFragmentMembersInjector(c_2<IdentificationRepository> identificationStorageProvider) {
		this.identificationStorageProvider = identificationStorageProvider;
	}

	public static f7.g_2<ShowcaseFragment> create(c_2<IdentificationRepository> identificationStorageProvider) {
		return new ShowcaseFragmentMembersInjector(identificationStorageProvider);
	}

	@Override
	public void injectMembers(ShowcaseFragment instance) {
		injectIdentificationStorage(instance, identificationStorageProvider.get());
	}

	@InjectedFieldSignature("ru.mw.identificationshowcase.view.showcase.ShowcaseFragment.identificationStorage")
	public static void injectIdentificationStorage(ShowcaseFragment instance, IdentificationRepository identificationStorage) {
		instance.identificationStorage = identificationStorage;
	}
}
