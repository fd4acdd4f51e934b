/*
 * Builds PremiumPackageModel instances: each get call constructs one with the no-argument
 * constructor and passes it to the stored MembersInjector, which fills its fields before it is
 * returned.
 */
package ru.mw.premium;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PremiumPackageModel_Factory implements Factory<PremiumPackageModel>
{

	private final MembersInjector<PremiumPackageModel> membersInjector;

	public PremiumPackageModel_Factory( MembersInjector<PremiumPackageModel> membersInjector )
	{
		assert membersInjector != null;
		this.membersInjector = membersInjector;
	}

	@Override
	public PremiumPackageModel get()
	{
		// MembersInjectors.injectMembers returns the same instance it was given, after injection
		// has run.
		return MembersInjectors.injectMembers( membersInjector, new PremiumPackageModel() );
	}

	public static Factory<PremiumPackageModel> create( MembersInjector<PremiumPackageModel> membersInjector )
	{
		return new PremiumPackageModel_Factory( membersInjector );
	}

}
