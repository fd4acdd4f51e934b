/*
 * Dagger factory that builds a TestPresenter1 with its no-argument constructor and then injects
 * its fields before returning it.
 */
package ru.mw.authentication.test_presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TestPresenter1_Factory implements Factory<TestPresenter1> {

    private final MembersInjector<TestPresenter1> membersInjector;

    public TestPresenter1_Factory(MembersInjector<TestPresenter1> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public TestPresenter1 get() {
        // The field injection below must follow construction, because the constructor itself
        // receives no dependencies.
        TestPresenter1 presenter = new TestPresenter1();
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<TestPresenter1> create(MembersInjector<TestPresenter1> membersInjector) {
        return new TestPresenter1_Factory(membersInjector);
    }
}
