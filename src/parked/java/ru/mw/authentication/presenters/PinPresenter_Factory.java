/*
 * Dagger factory that creates a PinPresenter and returns it already injected, using Dagger's
 * MembersInjectors helper.
 */
package ru.mw.authentication.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class PinPresenter_Factory implements Factory<PinPresenter> {

    private final MembersInjector<PinPresenter> membersInjector;

    public PinPresenter_Factory(MembersInjector<PinPresenter> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public PinPresenter get() {
        // The helper runs the members injector on the new presenter and returns that same
        // instance, merging construction and injection into one step.
        return MembersInjectors.injectMembers(membersInjector, new PinPresenter());
    }

    public static Factory<PinPresenter> create(MembersInjector<PinPresenter> membersInjector) {
        return new PinPresenter_Factory(membersInjector);
    }
}
