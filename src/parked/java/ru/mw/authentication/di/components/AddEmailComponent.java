/*
 * Component contract that exposes an AddEmailPresenter through HasPresenter and injects an
 * AddEmailActivity.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.AddEmailActivity;
import ru.mw.authentication.presenters.AddEmailPresenter;

public interface AddEmailComponent extends HasPresenter<AddEmailPresenter> {

    void inject(AddEmailActivity addEmailActivity);

}
