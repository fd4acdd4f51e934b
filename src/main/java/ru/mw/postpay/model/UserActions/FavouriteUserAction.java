/*
 * User action carrying a FavouriteRequest; the no-arg constructor leaves the request null.
 */
package ru.mw.postpay.model.UserActions;

import ru.mw.favourites.api.request.FavouriteRequest;

public class FavouriteUserAction extends UserAction<FavouriteRequest> {
    public FavouriteUserAction() {

    }

    public FavouriteUserAction(FavouriteRequest request) {
        super(request);
    }
}
