/*
 * Screen contract for entering an SMS code: it gets or sets the code, binds a UserState, and can
 * hide the input.
 */
package ru.mw.authentication.view;

import ru.mw.authentication.objects.UserState;

public interface SmsCodeView extends ResendView {

    String getSmsCode();

    void setSmsCode(String smsCode);

    void bindUserState(UserState userState);

    void hideCodeInput();

    void setCodeLimitAction(OnCodeLimitAction onCodeLimitAction, String errorHeader);

    /**
     * Callback passed to setCodeLimitAction together with an error header, run through
     * onLimitReached when the code limit is reached.
     */
    interface OnCodeLimitAction{
        void onLimitReached();
    }
}
