/*
 * Request-less marker action; the share view model clears in-flight card requests on seeing it.
 */
package ru.mw.postpay.model.UserActions;

public class CancelShareGiftCardUserAction extends UserAction {

    public CancelShareGiftCardUserAction() {
        super();
    }
}
