/*
 * Lets the user pick a saved Western Union recipient or a trailing "new recipient" entry. Each
 * recipient is a list of records identified by its rec_index_number_key record. The selected id is
 * restored from favourites or a bundle. If the items are not loaded yet, the id is parked in
 * mInitialValue and applied when setItems runs. On send, the chosen recipient's id and all its
 * records go out as extras, except when the id is -1.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.network.variablesstorage.RecordCollector.Record;
import ru.mw.objects.MoneyTransferCountry;

public class WesternUnionRecepientChoiceField
        extends TextChoiceField<WesternUnionRecepientChoiceField.WesternUnionRecepient> {

    /**
     * Holds a recipient id that is waiting for the items to load. The init methods set it only
     * while the item list is empty, and setItems clears it once a matching recipient is found; if
     * there is no match, it stays set.
     */
    private Integer mInitialValue;

    public WesternUnionRecepientChoiceField(String name, String title) {
        super(name, title);
    }

    @Override
    public void setItems(ArrayList<WesternUnionRecepient> items) {
        // The new-recipient entry is added to the passed list itself, so it ends up last.
        items.add(new WesternUnionRecepient.NewRecepient());
        super.setItems(items);
        if (mInitialValue != null) {
            for (WesternUnionRecepient recepient : getItems()) {
                // After the first match, mInitialValue becomes null and equals(null) is false, so
                // only the first recipient with that id is selected.
                if (recepient.getIndexNumber().equals(mInitialValue)) {
                    setFieldValue(recepient);
                    mInitialValue = null;
                }
            }
        }
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {

        // A missing key and an empty value both leave the id null, so the selection is unchanged.
        // A non-numeric value makes parseInt throw NumberFormatException.
        Integer recepientId = null;
        if (!favouriteExtras.containsKey(getName())) {
            recepientId = null;
        } else if (!TextUtils.isEmpty(favouriteExtras.get(getName()))) {
            recepientId = Integer.parseInt(favouriteExtras.get(getName()));
        }

        if (recepientId != null) {
            if (getItems().size() > 0) {
                // There is no break, so if several recipients share the id, the last one stays
                // selected.
                for (WesternUnionRecepient recepient : getItems()) {
                    if (recepient.getIndexNumber().equals(recepientId)) {
                        setFieldValue(recepient);
                    }
                }
            } else {
                mInitialValue = recepientId;
            }
        }
    }

    @Override
    public void initFromBundleInternal(Bundle bundle, Context context) {
        // The bundle is read only when the field has a name, matching the guard in saveToBundle.
        if (!TextUtils.isEmpty(getName())) {
            Integer recepientId = null;
            if (!bundle.containsKey(getName())) {
                recepientId = null;
            } else if (!TextUtils.isEmpty(bundle.getString(getName()))) {
                recepientId = Integer.parseInt(bundle.getString(getName()));
            }

            if (recepientId != null) {
                if (getItems().size() > 0) {
                    for (WesternUnionRecepient recepient : getItems()) {
                        if (recepientId.equals(recepient.getIndexNumber())) {
                            setFieldValue(recepient);
                        }
                    }
                } else {
                    mInitialValue = recepientId;
                }
            }

        }
    }

    @Override
    public void saveToBundle(Bundle bundle, Context context) {
        if (!TextUtils.isEmpty(getName()) && getFieldValue() != null) {
            // The id is stored as a decimal string, which initFromBundleInternal parses back. The
            // new-recipient entry saves "-1", and on restore that matches the entry that setItems
            // appends.
            bundle.putString(getName(), getFieldValue().getIndexNumber().toString());
        }
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        // There is no null check, so a value must be selected before this runs. An id of -1,
        // whether from the new-recipient entry or a recipient without an index record, sends
        // nothing from this field.
        if (getFieldValue().getIndexNumber() != -1) {
            request.addExtra(getName(), Integer.toString(getFieldValue().getIndexNumber()));
            getFieldValue().toProtocol(request);
        }
    }

    @Override
    public String getTextForItem(WesternUnionRecepient item, Context context) {
        return item.getName(context);
    }

    /**
     * Wraps a recipient's records; each record's name is a key and its title is the value.
     */
    public static class WesternUnionRecepient implements Serializable {

        /**
         * Optional, and used only by getName to turn the country code into a country title.
         */
        private MoneyTransferCountryChoiceField mMoneyTransferCountryChoiceField;
        public Object getValue() {
            return getIndexNumber();
        }

        public void setMoneyTransferCountryChoiceField(MoneyTransferCountryChoiceField moneyTransferCountryChoiceField) {
            mMoneyTransferCountryChoiceField = moneyTransferCountryChoiceField;
        }

        /**
         * Its record list is null, so it overrides getName and getIndexNumber, which the outer
         * field calls on every item. Its other methods would fail on the null list; the outer
         * toProtocol skips it through the -1 check.
         */
        public static final class NewRecepient extends WesternUnionRecepient {
            public NewRecepient() {
                super(null);
            }

            @Override
            public String getName(Context context) {
                return context.getString(R.string.field_westernunion_recepientNew_value);
            }

            @Override
            public Integer getIndexNumber() {
                return -1;
            }
            @Override
            public Object getValue() { return getIndexNumber(); }
        }

        private final ArrayList<Record> mRecepientExtraFields;

        public WesternUnionRecepient(final ArrayList<Record> recepientExtras) {
            mRecepientExtraFields = recepientExtras;
        }

        /**
         * Sends every record as an extra, with the record name as the key and its title as the
         * value.
         */
        public void toProtocol(PaymentRequest request) {
            for (Record recepientExtraField : mRecepientExtraFields) {
                request.addExtra(recepientExtraField.getName(), recepientExtraField.getTitle());
            }
        }

        /**
         * Concatenates the family, given and patronymic titles in that order, whatever the record
         * order. For records to_name="B", to_name_f="A", to_name_p="C", the result is "A B C". If
         * the country resolves, a newline and the country title follow, once for each rec_country
         * record.
         */
        public String getName(Context context) {
            StringBuilder name = new StringBuilder();
            for (Record field : mRecepientExtraFields) {
                if ("to_name_f".equals(field.getName())) {
                    name.append(field.getTitle()).append(" ");
                }
            }
            for (Record field : mRecepientExtraFields) {
                if ("to_name".equals(field.getName())) {
                    name.append(field.getTitle()).append(" ");
                }
            }
            for (Record field : mRecepientExtraFields) {
                if ("to_name_p".equals(field.getName())) {
                    name.append(field.getTitle());
                }
            }
            for (Record field : mRecepientExtraFields) {
                if ("rec_country".equals(field.getName())) {
                    if (mMoneyTransferCountryChoiceField != null && getCountryCode() != null) {
                        MoneyTransferCountry country = mMoneyTransferCountryChoiceField.getCountryByCode(getCountryCode());
                        if (country != null) {
                            String countryTitle = country.getTitle();
                            if (countryTitle != null) {
                                name.append("\n").append(countryTitle);
                            }
                        }
                    }
                }
            }
            return name.toString();
        }

        /**
         * The first rec_country record wins; null means the recipient has no country.
         */
        public String getCountryCode() {
            for (Record field : mRecepientExtraFields) {
                if ("rec_country".equals(field.getName())) {
                    return field.getTitle();
                }
            }
            return null;
        }

        public Integer getIndexNumber() {
            for (Record field : mRecepientExtraFields) {
                if ("rec_index_number_key".equals(field.getName())) {
                    // A non-numeric title throws NumberFormatException. A recipient without this
                    // record gets -1, the same id as the new-recipient entry.
                    return Integer.parseInt(field.getTitle());
                }
            }
            return -1;
        }
    }
}
