/*
 * Supplies a PremiumPackageModel with its two dependencies, an AuthenticatedApplication for
 * mContext and an AccountStorage for mAccountStorage, each pulled from its own Provider on every
 * injectMembers call.
 */
package ru.mw.premium;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.authentication.AuthenticatedApplication;
import ru.mw.authentication.objects.AccountStorage;

public final class PremiumPackageModel_MembersInjector implements MembersInjector<PremiumPackageModel>
{

	private final Provider<AuthenticatedApplication> contextProvider;

	private final Provider<AccountStorage> accountStorageProvider;

	public PremiumPackageModel_MembersInjector( Provider<AuthenticatedApplication> contextProvider,
			Provider<AccountStorage> accountStorageProvider )
	{
		// Assertions only fire when enabled, so otherwise a null provider is stored and fails with
		// a NullPointerException on the first injectMembers call.
		assert contextProvider != null;
		this.contextProvider = contextProvider;
		assert accountStorageProvider != null;
		this.accountStorageProvider = accountStorageProvider;
	}

	public static MembersInjector<PremiumPackageModel> create(
			Provider<AuthenticatedApplication> contextProvider,
			Provider<AccountStorage> accountStorageProvider )
	{
		return new PremiumPackageModel_MembersInjector( contextProvider, accountStorageProvider );
	}

	@Override
	public void injectMembers( PremiumPackageModel instance )
	{
		// A null target is rejected before either provider is read, so neither provider's get runs
		// for it.
		if( instance == null )
		{
			throw new NullPointerException( "Cannot inject members into a null reference" );
		}
		instance.mContext = contextProvider.get();
		instance.mAccountStorage = accountStorageProvider.get();
	}

}
