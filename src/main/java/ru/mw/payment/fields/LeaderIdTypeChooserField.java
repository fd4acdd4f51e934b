/*
 * A fixed two-option chooser between finding the recipient by full name and by card number, sent
 * under the name get-info-type. The stored and sent values are the constants "fio" and "card".
 * Only the displayed label is localized, through string resources.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;

public class LeaderIdTypeChooserField extends TextChoiceField<String> {

    /**
     * Поиск получателя по ФИО.
     */
    public static final String IDENTIFICATION_BY_NAME = "fio";

    /**
     * Поиск получателя по номеру карты.
     */
    public static final String IDENTIFICATION_BY_CARD_NUMBER = "card";

    /**
     * The field name is fixed, so the request and favourites key is always get-info-type; only the
     * title comes from the caller. The item list is set once here.
     */
    public LeaderIdTypeChooserField(String title) {
        super("get-info-type", title);
        ArrayList<String> items = new ArrayList<String>();
        items.add(IDENTIFICATION_BY_NAME);
        items.add(IDENTIFICATION_BY_CARD_NUMBER);
        setItems(items);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {
        String item = favouriteExtras.get(getName());
        // An empty saved value or an empty item list skips the lookup. Otherwise the loop has no
        // break and every equal item is selected; with the two distinct constants, at most one
        // matches.
        if (!TextUtils.isEmpty(item) && getItems().size() > 0) {
            for (String i : getItems()) {
                if (i.equals(item)) {
                    setFieldValue(i);
                }
            }
        }
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        request.addExtra(getName(), getFieldValue());
    }

    @Override
    public String getTextForItem(String item, Context context) {
        // Any item other than "fio", including "card", gets the second label.
        return context.getString(item.equals(IDENTIFICATION_BY_NAME) ? R.string.field_lider_identification_value1 : R.string.field_lider_identification_value2);
    }
}
