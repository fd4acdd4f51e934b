/*
 * Dagger factory that constructs a TestPresenter2 and injects its fields through the supplied
 * members injector before handing it out.
 */
package ru.mw.authentication.test_presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class TestPresenter2_Factory implements Factory<TestPresenter2> {

    private final MembersInjector<TestPresenter2> membersInjector;

    public TestPresenter2_Factory(MembersInjector<TestPresenter2> membersInjector) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
    }

    @Override
    public TestPresenter2 get() {
        // The presenter is created empty, and injection fills its credentials field before it is
        // returned.
        TestPresenter2 presenter = new TestPresenter2();
        membersInjector.injectMembers(presenter);
        return presenter;
    }

    public static Factory<TestPresenter2> create(
            MembersInjector<TestPresenter2> membersInjector) {
        return new TestPresenter2_Factory(membersInjector);
    }
}
