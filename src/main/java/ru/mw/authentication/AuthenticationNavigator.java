/*
 * Chooses and opens the screen for the next sign-in step. A NEED_PIN step goes straight to the
 * locker and returns. Each other step handled in the switch gets an intent for its screen. When a
 * calling activity is known, that activity's OAuth flow is copied onto the new intent before it
 * starts. The two entry points differ only in whether such an activity is passed.
 */
package ru.mw.authentication;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import ru.mw.LockerActivity;
import ru.mw.authentication.objects.AuthStep2;

import oauth.intent.OAuthIntentHelper;

public class AuthenticationNavigator {
    public static void navigate(AuthStep2 authStep2, Context context, Activity activity) {

        if (authStep2 == AuthStep2.NEED_PIN) {

            LockerActivity.startNonBackLocker(context, activity);
            return;
        }
        Intent intent = null;
        // Steps without a case here leave intent null, so nothing is started. A null authStep2
        // passes the NEED_PIN check but throws NullPointerException at this switch.
        switch (authStep2) {
            case NEED_CREATE_PIN:
            case FORGOT_PIN_AUTH:
                intent = CreatePinActivity2.createIntent(context);
                break;
            case ENTER_PASSWORD: {
                intent = PasswordStepActivity.createIntent(context);
                break;
            }
            case ENTER_EMAIL:
            case FORGOT_PIN_EMAIL_AUTH: {
                intent = EmailStepActivity.createIntent(context);
                break;
            }
            case FORGOT_PIN_SMS_AUTH: {
                intent = ForgotPinSmsCodeActivity.createIntent(context);
                break;
            }
        }

        if (intent != null) {
            if (activity != null) {
                OAuthIntentHelper.copyOAuthFlow(activity.getIntent(), intent);
            }
            context.startActivity(intent);
        }
    }

    public static void navigateFromActivity(AuthStep2 authStep2, Activity activity) {
        navigate(authStep2, activity, activity);
    }

    public static void navigateFromContext(AuthStep2 authStep2, Context context) {
        navigate(authStep2, context, null);
    }
}
