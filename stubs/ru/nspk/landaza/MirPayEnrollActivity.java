/*
 * Stand-in for the Mir Pay app's screen that adds a card (see MirPayService): the SDK's ADD_CARD hands
 * the wallet this screen's intent with the card data that the wallet's server encrypted for Mir Pay.
 * The stand-in server (stubs/standin/Cards.java, mir/encrypt) and this app share a plain form of that
 * data, Base64 of JSON {maskedPan, expiryDate, deviceId, walletId}, as NSPK's keys are not here. The
 * screen shows the card; "Добавить" adds it and hands back its reference id, "Отмена" hands back
 * nothing. Data meant for another device or wallet is refused (errorType SECURITY_ISSUE), a card that
 * is already in Mir Pay too (CONFLICT_DATA).
 */
package ru.nspk.landaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

import card.Card;

public class MirPayEnrollActivity extends Activity {

    static final String EXTRA_ENCRYPTED_CARD_DATA = "encryptedCardData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject card;
        try {
            card = new JSONObject(new String(Base64.decode(
                    getIntent().getStringExtra(EXTRA_ENCRYPTED_CARD_DATA), Base64.DEFAULT), StandardCharsets.UTF_8));
        } catch (JSONException | IllegalArgumentException | NullPointerException unreadable) {
            finishWith(new Intent().putExtra("errorType", "UNKNOWN"));
            return;
        }
        String maskedPan = card.optString("maskedPan");
        String expiryDate = card.optString("expiryDate");
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText("Добавить карту в Mir Pay");
        TextView number = new TextView(this);
        number.setText(maskedPan + "  " + expiryDate);
        Button add = new Button(this);
        add.setText("Добавить");
        add.setOnClickListener(view -> {
            if (!MirPayService.DEVICE_ID.equals(card.optString("deviceId"))
                    || !MirPayService.WALLET_ID.equals(card.optString("walletId"))) {
                finishWith(new Intent().putExtra("errorType", "SECURITY_ISSUE"));
            } else if (inMirPay(maskedPan)) {
                finishWith(new Intent().putExtra("errorType", "CONFLICT_DATA"));
            } else {
                finishWith(new Intent().putExtra("referenceId", MirPayService.add(maskedPan, expiryDate)));
            }
        });
        Button cancel = new Button(this);
        cancel.setText("Отмена");
        cancel.setOnClickListener(view -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        screen.addView(title);
        screen.addView(number);
        screen.addView(add);
        screen.addView(cancel);
        setContentView(screen);
    }

    private static boolean inMirPay(String maskedPan) {
        for (Card card : MirPayService.cards()) {
            if (card.getMaskedPan().equals(maskedPan)) {
                return true;
            }
        }
        return false;
    }

    private void finishWith(Intent result) {
        setResult(RESULT_OK, result);
        finish();
    }
}
