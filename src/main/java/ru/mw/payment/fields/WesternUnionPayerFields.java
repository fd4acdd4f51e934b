/*
 * Builds the payer's name and address fields from online-check records. Only records whose name is
 * in a fixed list of nine keys and whose title is non-empty become fields. The records are first
 * sorted by their position in that list and then handed to the parent.
 */
package ru.mw.payment.fields;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import ru.mw.network.variablesstorage.RecordCollector.Record;
import ru.mw.payment.PaymentField;

public class WesternUnionPayerFields extends OnlineCheckResultFieldSet implements Comparator<Record> {

    /**
     * This list is both the allow-list and the order. compare uses indexOf, so a name not in the
     * list gets -1 and sorts before every listed name.
     */
    private ArrayList<String> FIELD_POSITIONS = new ArrayList<String>(Arrays.asList(
                    "from_name_f",
                    "from_name",
                    "from_name_p",
                    "rem_address_region",
                    "rem_address_city",
                    "rem_address_street",
                    "rem_address_house",
                    "rem_address_flat",
                    "rem_address_postcode"
            )
    );

    @Override
    public void setOnlineCheckResultFields(final ArrayList<Record> fields) {
        // The caller's list is sorted in place, so the caller also sees the new order.
        Collections.sort(fields, this);
        super.setOnlineCheckResultFields(fields);
    }

    @Override
    public PaymentField<? extends Object> createFieldFromOnlineCheck(Record incomingExtraField) {
        if (!TextUtils.isEmpty(incomingExtraField.getTitle()) && FIELD_POSITIONS.contains(incomingExtraField.getName())) {
            return super.createFieldFromOnlineCheck(incomingExtraField);
        }
        return null;
    }

    @Override
    public int compare(Record lhs, Record rhs) {
        // Both indices lie between -1 and 8, so the subtraction cannot overflow. For example,
        // from_name (1) against rem_address_city (4) gives -3, which puts from_name first.
        return FIELD_POSITIONS.indexOf(lhs.getName()) - FIELD_POSITIONS.indexOf(rhs.getName());
    }
}
