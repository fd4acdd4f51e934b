/*
 * Exposes a MainPresenter through HasPresenter and injects fields into a Main instance.
 */
package ru.mw.main.di.components;

import jalremex.HasPresenter;

import ru.mw.main.Main;
import ru.mw.main.presenters.MainPresenter;

public interface MainComponent extends HasPresenter<MainPresenter> {

    void inject(Main activity);
}
