/*
 * User action carrying a FavouriteRequest for a regular payment; the no-arg constructor leaves the
 * request null.
 */
package ru.mw.postpay.model.UserActions;

import ru.mw.favourites.api.request.FavouriteRequest;

public class RegularUserAction extends UserAction<FavouriteRequest> {
    public RegularUserAction() {

    }

    public RegularUserAction(FavouriteRequest request) {
        super(request);
    }
}
