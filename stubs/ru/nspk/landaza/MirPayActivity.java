/*
 * Stand-in for the Mir Pay app's own screen, the one its launcher icon opens (see MirPayService): the
 * cards in Mir Pay, each with "Удалить", which removes it from Mir Pay (as the wallet's unbinding
 * screen asks the user to do there).
 */
package ru.nspk.landaza;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import card.Card;

public class MirPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show();
    }

    private void show() {
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(MirPayService.cards().isEmpty() ? "Mir Pay: нет карт" : "Mir Pay: карты");
        screen.addView(title);
        for (Card card : MirPayService.cards()) {
            TextView number = new TextView(this);
            number.setText(card.getMaskedPan() + "  " + card.getExpiryDate());
            Button remove = new Button(this);
            remove.setText("Удалить");
            remove.setOnClickListener(view -> {
                MirPayService.remove(card.getReferenceId());
                show();
            });
            screen.addView(number);
            screen.addView(remove);
        }
        setContentView(screen);
    }
}
