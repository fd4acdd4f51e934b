/*
 * Component contract that exposes a PinPresenter through HasPresenter and injects a
 * LockerV3Fragment.
 */
package ru.mw.authentication.di.components;

import jalremex.HasPresenter;

import ru.mw.authentication.fragments.LockerV3Fragment;
import ru.mw.authentication.presenters.PinPresenter;

public interface PinComponent extends HasPresenter<PinPresenter>{

    void inject(LockerV3Fragment lockerV3fragment);

}
