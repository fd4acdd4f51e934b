/*
 * Wraps a FavouriteRequest in a user action by handing it to the UserAction constructor;
 * RegularUserAction uses the same request type.
 */
package ru.mw.history.model.action.UserActions;

import ru.mw.favourites.api.request.FavouriteRequest;
import ru.mw.postpay.model.UserActions.UserAction;

public class FavouriteUserAction extends UserAction<FavouriteRequest> {

    public FavouriteUserAction() {
    }

    public FavouriteUserAction(FavouriteRequest request) {
        super(request);
    }
}
