/*
 * Fills the injected fields of an HCEInfoFragment in the same way the activity injector does: it
 * rejects null, runs the supertype injector, then assigns mBus from the provider.
 */
package ru.mw.fragments.hce;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.mw.analytics.custom.QCAFragment;
import ru.mw.bus.RxBus;

public final class HCEInfoFragment_MembersInjector implements MembersInjector<HCEInfoFragment>
{
    private final MembersInjector<QCAFragment> superInjector;
    private final Provider<RxBus> busProvider;

    public HCEInfoFragment_MembersInjector(final MembersInjector<QCAFragment> superInjector,
            final Provider<RxBus> busProvider)
    {
        // These asserts are checked only when assertions are enabled.
        assert superInjector != null;
        this.superInjector = superInjector;
        assert busProvider != null;
        this.busProvider = busProvider;
    }

    @Override
    public void injectMembers(final HCEInfoFragment instance)
    {
        if (instance == null)
        {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The supertype injector runs first so that fields inherited from QCAFragment are set
        // before mBus. With the no-op injector the component passes in, this step does nothing.
        superInjector.injectMembers(instance);
        instance.mBus = busProvider.get();
    }

    public static MembersInjector<HCEInfoFragment> create(
            final MembersInjector<QCAFragment> superInjector, final Provider<RxBus> busProvider)
    {
        return new HCEInfoFragment_MembersInjector(superInjector, busProvider);
    }
}
