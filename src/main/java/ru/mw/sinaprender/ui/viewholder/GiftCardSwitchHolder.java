/*
 * Switch row for the gift card option that adds an info link and a description below it. Both
 * extras appear only when the field is the default one, and the description also needs non-empty
 * text4. Tapping the link opens InfoScreenActivity with type GIFTCARD.
 */
package ru.mw.sinaprender.ui.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.mw.R;
import ru.mw.information.InfoScreenActivity;
import ru.mw.information.model.InfoItem;
import ru.mw.sinaprender.entity.fields.dataTypes.TextValueField;
import ru.mw.sinaprender.model.events.userinput.UserInputEvent;
import ru.mw.sinaprender.ui.FieldsAdapter;

import rx.Observer;

public class GiftCardSwitchHolder extends SwitchHolder {

    private TextView link;
    private TextView description;

    public GiftCardSwitchHolder(View itemView, ViewGroup parent, FieldsAdapter fieldsAdapter, Observer<UserInputEvent> inputObserver) {
        super(itemView, parent, fieldsAdapter, inputObserver);
        link = itemView.findViewById(R.id.link);
        description = itemView.findViewById(R.id.description);
    }

    private static void openInfoScreen(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), InfoScreenActivity.class)
                .putExtra("type", InfoItem.InfoType.GIFTCARD));
    }


    @Override
    protected void onBind(TextValueField field) {
        super.onBind(field);
        link.setVisibility(field.isDefault() ? View.VISIBLE : View.GONE);
        // The listener is set on every bind, even while the link is hidden.
        link.setOnClickListener(v -> openInfoScreen(v));

        description.setVisibility(TextUtils.isEmpty(field.getText4()) || !field.isDefault() ? View.GONE : View.VISIBLE);
    }
}
