/*
 * Assigns a PremiumPackageModel from a Provider to the mPremiumPackageModel field of a
 * PremiumPostPayInfoActivity. The provider is stored once and read again on every injectMembers
 * call.
 */
package ru.mw.premium;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PremiumPostPayInfoActivity_MembersInjector implements
		MembersInjector<PremiumPostPayInfoActivity>
{

	private final Provider<PremiumPackageModel> premiumPackageModelProvider;

	public PremiumPostPayInfoActivity_MembersInjector(
			Provider<PremiumPackageModel> premiumPackageModelProvider )
	{
		// The assert only runs when assertions are enabled, so otherwise a null provider surfaces
		// later as a NullPointerException inside injectMembers.
		assert premiumPackageModelProvider != null;
		this.premiumPackageModelProvider = premiumPackageModelProvider;
	}

	public static MembersInjector<PremiumPostPayInfoActivity> create(
			Provider<PremiumPackageModel> premiumPackageModelProvider )
	{
		return new PremiumPostPayInfoActivity_MembersInjector( premiumPackageModelProvider );
	}

	@Override
	public void injectMembers( PremiumPostPayInfoActivity instance )
	{
		if( instance == null )
		{
			throw new NullPointerException( "Cannot inject members into a null reference" );
		}
		instance.mPremiumPackageModel = premiumPackageModelProvider.get();
	}

}
