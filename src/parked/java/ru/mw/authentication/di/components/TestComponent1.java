/*
 * Component contract that exposes a TestPresenter1 through HasPresenter and injects a
 * TestFragment1.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.test_presenters.TestFragment1;
import ru.mw.authentication.test_presenters.TestPresenter1;

public interface TestComponent1 extends HasPresenter<TestPresenter1> {

    void inject(TestFragment1 testFragment1);
}
