/*
 * Component contract that exposes a TestPresenter2 through HasPresenter and injects a
 * TestFragment2.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.test_presenters.TestFragment2;
import ru.mw.authentication.test_presenters.TestPresenter2;

public interface TestComponent2 extends HasPresenter<TestPresenter2> {

    void inject(TestFragment2 testFragment2);
}
