/*
 * Declares what an entity screen must offer: a loading indicator it can show and hide, message
 * display, a Uri accessor, bus event delivery and favourite-payment display.
 */
package ru.mw.sinaprender.entity;

import android.net.Uri;

import bus.BusEvent;
import mvp.BaseView;
import ru.mw.favourites.model.FavouritePayment;

public interface EntityView extends BaseView {
    void showLoading();
    void hideLoading();

    void showMessage(String message);


    Uri getUri();

    void onEvent(BusEvent event);
    void showFavouritePayment(final FavouritePayment favouritePayment);

}
