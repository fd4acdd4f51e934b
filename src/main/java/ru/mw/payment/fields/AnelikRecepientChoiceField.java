/*
 * A choice field over recipient objects that also carries the sender's three name parts, which are
 * set from outside through the setters. When the request is built, the chosen recipient's account,
 * location, status, code, address and name parts go out as extras, followed by the sender's name
 * parts. The list label shows the recipient's surname, first name and optional third name.
 * Restoring from favourites does nothing here, so a recipient has to be chosen again each time.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.AnelikRecepient;

public class AnelikRecepientChoiceField extends TextChoiceField<AnelikRecepient>{

    /**
     * Sender name parts, kept beside the chosen item rather than in it and written to the request
     * as from_name, from_name_f and from_name_p.
     */
    private String mRemitentName;
    private String mRemitentSecondName;
    private String mRemitentThirdName;

    public AnelikRecepientChoiceField(String name) {
        super(null, name);
    }

    public String getRemitentName() {
        return mRemitentName;
    }

    public void setRemitentName(String remitentName) {
        this.mRemitentName = remitentName;
    }

    public String getRemitentSecondName() {
        return mRemitentSecondName;
    }

    public void setRemitentSecondName(String remitentSecondName) {
        this.mRemitentSecondName = remitentSecondName;
    }

    public String getRemitentThirdName() {
        return mRemitentThirdName;
    }

    public void setRemitentThirdName(String remitentThirdName) {
        this.mRemitentThirdName = remitentThirdName;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {

    }

    @Override
    public void toProtocol(PaymentRequest request) {
        AnelikRecepient item = getFieldValue();

        request.addExtra("account", item.getAccount());
        request.addExtra("country", item.getCountry());
        request.addExtra("city", item.getCity());
        request.addExtra("status", item.getStatus());
        request.addExtra("rec_code", item.getCode());
        request.addExtra("to_addr", item.getAddress());
        request.addExtra("to_name", item.getName());
        request.addExtra("to_name_f", item.getSecondName());
        // The third name is optional: to_name_p is added only when it is non-empty, while to_name
        // and to_name_f are added even when empty or null.
        if (!TextUtils.isEmpty(item.getThirdName())) {
            request.addExtra("to_name_p", item.getThirdName());
        }

        request.addExtra("from_name", mRemitentName);
        request.addExtra("from_name_f", mRemitentSecondName);
        // Same rule for the sender: from_name_p is added only when a non-empty third name was set.
        if (!TextUtils.isEmpty(mRemitentThirdName)) {
            request.addExtra("from_name_p", mRemitentThirdName);
        }
    }

    @Override
    public String getTextForItem(AnelikRecepient item, Context context) {
        String name = item.getName();
        String surname = item.getSecondName();
        String fathersName = item.getThirdName();

        StringBuilder builder = new StringBuilder();
        // The label puts the second name first, e.g. name "Anna", second name "Orlova" and an
        // empty third name give "Orlova Anna", with no trailing space.
        builder.append(surname).append(" ");
        builder.append(name);
        if (!TextUtils.isEmpty(fathersName)) {
            builder.append(" ").append(fathersName);
        }

        return builder.toString();
    }
}
