package ru.mw.sinaprender.entity;

import android.net.Uri;

import bus.BusEvent;
import faq.FaqLinkItem;
import ru.mw.favourites.model.FavouritePayment;

/**
 * Screen contract for an entity form: loading state, messages, bus events and favourite payments.
 */
public interface EntityView extends FaqLinkItem {
    void showLoading();
    void hideLoading();

    void showMessage(String message);


    Uri getUri();

    void onEvent(BusEvent event);
    void showFavouritePayment(final FavouritePayment favouritePayment);

}
