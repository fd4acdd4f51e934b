/*
 * User action whose request is always a new, empty ShareGiftCardRequest.
 */
package ru.mw.postpay.model.UserActions;

import ru.mw.postpay.model.ActionViewModels.ShareGiftCardViewModel;

public class ShareGiftCardUserAction extends UserAction<ShareGiftCardViewModel.ShareGiftCardRequest> {

    @Override
    public ShareGiftCardViewModel.ShareGiftCardRequest getRequest() {
        return new ShareGiftCardViewModel.ShareGiftCardRequest();
    }
}
