/*
 * Fills the premiumPackageModel field of a HasPremiumInfoFragment from a Provider stored at
 * construction. create is a static shortcut for the constructor, and each injectMembers call asks
 * the provider for a value and assigns it.
 */
package ru.mw.premium;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HasPremiumInfoFragment_MembersInjector implements MembersInjector<HasPremiumInfoFragment>
{

	private final Provider<PremiumPackageModel> premiumPackageModelProvider;

	public HasPremiumInfoFragment_MembersInjector( Provider<PremiumPackageModel> premiumPackageModelProvider )
	{
		assert premiumPackageModelProvider != null;
		this.premiumPackageModelProvider = premiumPackageModelProvider;
	}

	public static MembersInjector<HasPremiumInfoFragment> create(
			Provider<PremiumPackageModel> premiumPackageModelProvider )
	{
		return new HasPremiumInfoFragment_MembersInjector( premiumPackageModelProvider );
	}

	@Override
	public void injectMembers( HasPremiumInfoFragment instance )
	{
		// A null target fails fast with a NullPointerException before the provider is consulted.
		if( instance == null )
		{
			throw new NullPointerException( "Cannot inject members into a null reference" );
		}
		instance.premiumPackageModel = premiumPackageModelProvider.get();
	}

}
