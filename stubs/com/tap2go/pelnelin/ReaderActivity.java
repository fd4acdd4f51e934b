/*
 * Stand-in for the card reader app (package com.tap2go.pelnelin), an outside app on the device that the ibox SDK's
 * PelnelinReader starts by its actions: com.tap2go.pelnelin.registration signs the wallet's point of sale in (the
 * login it is given), com.tap2go.pelnelin.acceptpayment reads a card for the amount it is given. Like the reader app
 * it shows what it was asked, and once the user acts it answers with its broadcast, which PelnelinReader waits for
 * (com.tap2go.pelnelin.<registration|payment>.NOTIFICATION, extra Notification FINISHED with Data, or ERROR):
 * "Sign in" / "Tap the card" (the card read; Data is the reader's id of the card transaction), "Cancel" (ERROR).
 * The runner (AppStart) installs it on its device as the package com.tap2go.pelnelin.
 */
package com.tap2go.pelnelin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;
import java.util.UUID;

public class ReaderActivity extends Activity {

    public static final String PACKAGE = "com.tap2go.pelnelin";
    private static final String REGISTRATION = PACKAGE + ".registration";
    private static final String PAYMENT = PACKAGE + ".acceptpayment";
    /** The actions the reader app takes. */
    public static final String[] ACTIONS = {REGISTRATION, PAYMENT};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent request = getIntent();
        boolean payment = PAYMENT.equals(request.getAction());
        String login = request.getStringExtra("Login");
        TextView prompt = new TextView(this);
        prompt.setText(payment
                ? String.format(Locale.ENGLISH, "Pay %.2f (currency %d), receipt to %s", request.getDoubleExtra("Amount", 0),
                        request.getIntExtra("Currency", 0), request.getStringExtra("ReceiptEmail"))
                : "Sign in as " + login);
        Button done = new Button(this);
        done.setText(payment ? "Tap the card" : "Sign in");
        done.setOnClickListener(view -> answer(payment, "FINISHED",
                payment ? UUID.nameUUIDFromBytes((request.getStringExtra("ExtID") + login).getBytes()).toString() : login));
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(view -> answer(payment, "ERROR", "Cancelled in the card reader"));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(prompt);
        layout.addView(done);
        layout.addView(cancel);
        setContentView(layout);
    }

    private void answer(boolean payment, String notification, String data) {
        sendBroadcast(new Intent(PACKAGE + (payment ? ".payment" : ".registration") + ".NOTIFICATION")
                .putExtra("Notification", notification)
                .putExtra("Data", data));
        finish();
    }
}
