/*
 * Wraps a FavouriteRequest, the same request type FavouriteUserAction takes, with identical
 * constructors, so the two differ only by class.
 */
package ru.mw.history.model.action.UserActions;

import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.postpay.model.UserActions.UserAction;

public class RegularUserAction extends UserAction<FavouriteRequest> {

    public RegularUserAction() {
    }

    public RegularUserAction(FavouriteRequest request) {
        super(request);
    }
}
