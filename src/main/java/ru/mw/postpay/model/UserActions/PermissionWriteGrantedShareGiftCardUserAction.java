/*
 * A ShareGiftCardUserAction subtype, on which the view model replays its cached card.
 */
package ru.mw.postpay.model.UserActions;

public class PermissionWriteGrantedShareGiftCardUserAction extends ShareGiftCardUserAction {

    public PermissionWriteGrantedShareGiftCardUserAction() {
        super();
    }
}
