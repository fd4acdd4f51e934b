/*
 * Text field holder with a card-photo icon that, when tapped, publishes REQUEST_SCAN_FIELD with no
 * payload on the shared payment_bus. Text entry, masking and validation are inherited unchanged.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import ru.mw.R;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;
import ru.mw.utils.SharedEventBus;

import rx.Observer;

public class EditTextWithCardIOHolder extends EditTextHolder {

    ImageButton cardIoButton;

    public EditTextWithCardIOHolder(View itemView, ViewGroup parent, FieldsAdapter adapter, Observer<UserInputEvent> onUserInput) {
        super(itemView, parent, adapter, onUserInput);
        cardIoButton = (ImageButton) itemView.findViewById(R.id.btCardPhoto);

        cardIoButton.setImageResource(R.drawable.bank_card_photo);
        // A static method reference, so the listener keeps no link to the holder.
        cardIoButton.setOnClickListener(EditTextWithCardIOHolder::onScanCardClick);
    }

    private static void onScanCardClick(View v) {
        SharedEventBus.getInstance("payment_bus").publish("REQUEST_SCAN_FIELD", null);
    }

}
