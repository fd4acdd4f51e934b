/*
 * View contract for the favourites screen: progress and empty-state toggles, showing or updating
 * favourites from a Cursor, reporting FavouritesFragment.FavState, and showing messages by string
 * or errors by resource id.
 */
package ru.mw.favourites.view;

import android.database.Cursor;

import ru.mw.authentication.view.BaseView;
import ru.mw.favourites.fragments.FavouritesFragment;

public interface FavouritesView extends BaseView {

    void showProgress();
    void hideProgress();
    void setProgressVisible(boolean visible);

    void showFavourites(Cursor cursor);
    void showEmpty();
    void hideEmpty();

    void updateFavourites(Cursor changedFavourites);

    FavouritesFragment.FavState getState();
    void showMessage(String title);
    void showErrorRes(int rawErrorResId);

}
