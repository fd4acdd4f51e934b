/*
 * Maps a UserState to the activity that handles that authentication step and starts it with the
 * given context.
 */
package ru.mw.authentication;

import android.content.Context;

import ru.mw.LockerActivity;
import ru.mw.authentication.objects.UserState;

public class RouteToAuthStepActivity {

    public static void route(UserState userState, Context context){
        // NEED_CREATE_PIN and FORGOT_PIN_AUTH both open CreatePinActivity2, and ENTER_EMAIL and
        // FORGOT_PIN_EMAIL_AUTH both open EmailStepActivity. A state not listed starts nothing,
        // and a null userState throws NullPointerException at the switch.
        switch (userState) {
            case NEED_CREATE_PIN:
            case FORGOT_PIN_AUTH:
                CreatePinActivity2.start(context);
                break;
            case NEED_PIN:
                LockerActivity.start(context);
                break;
            case ENTER_PASSWORD:
                PasswordStepActivity.start(context);
                break;
            case ENTER_EMAIL:
                EmailStepActivity.start(context);
                break;
            case FORGOT_PIN_SMS_AUTH:
                ForgotPinSmsCodeActivity.start(context);
                break;
            case FORGOT_PIN_EMAIL_AUTH:
                EmailStepActivity.start(context);
                break;
        }
    }
}
