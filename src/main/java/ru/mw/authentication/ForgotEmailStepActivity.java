/*
 * Reuses the password step screen with two changes. Leaving the screen always requires
 * confirmation, and the forgot-password view opens the support call screen. That screen gets the
 * presenter's phone number, only when PhoneNumberUtils2 considers it valid, plus a default support
 * text.
 */
package ru.mw.authentication;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.mw.R;
import ru.mw.authentication.utils.phonenumbers.PhoneNumberUtils2;
import ru.mw.support.SupportCallActivity;

public class ForgotEmailStepActivity extends PasswordStepActivity {


    private void onForgotPasswordClick(View view) {
        Intent intent = SupportCallActivity.createIntent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String phoneNumber = getPresenter().getPhoneNumber();
        // An invalid or empty number is left out, so support opens with only the default text.
        if (PhoneNumberUtils2.getInstance(this).isValid(phoneNumber))
            intent.putExtra("phonenumber", phoneNumber);
        intent.putExtra("text", getString(R.string.authSupportDefaultText));
        startActivity(intent);
    }

    @Override
    protected boolean shouldConfirmExit() {
        return true;
    }

    public static void start(Context context) {
        // CLEAR_TOP returns to an existing instance in the task and removes the screens above it
        // instead of stacking a new one.
        context.startActivity(new Intent(context, ForgotEmailStepActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first so the layout holding R.id.forgot_password is inflated
        // before findViewById.
        super.onCreate(savedInstanceState);
        findViewById(R.id.forgot_password).setOnClickListener(view -> ForgotEmailStepActivity.this.onForgotPasswordClick(view));
    }
}
