/*
 * Component contract that exposes an AddEmailCodePresenter through HasPresenter and injects an
 * AddEmailCodeActivity.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.AddEmailCodeActivity;
import ru.mw.authentication.presenters.AddEmailCodePresenter;

public interface AddEmailCodeComponent extends HasPresenter<AddEmailCodePresenter> {

    void inject(AddEmailCodeActivity activity);

}
