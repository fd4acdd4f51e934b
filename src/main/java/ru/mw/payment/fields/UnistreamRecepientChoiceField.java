/*
 * Picks a Unistream transfer recipient and writes both remitter and recipient names into the
 * payment request. The remitter's names sit in plain fields set from outside. The recipient comes
 * from the selected item or from a saved favourite's extras. A placeholder EMPTY recipient is
 * appended to each item list, and choosing it sends only the remitter data.
 */
package ru.mw.payment.fields;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import ru.mw.R;
import ru.mw.network.PaymentRequest;
import ru.mw.objects.UnistreamRecepient;

public class UnistreamRecepientChoiceField extends TextChoiceField<UnistreamRecepient> {

    private String mRemitentId;
    private String mRemitentName;
    private String mRemitentSecondName;
    private String mRemitentThirdName;

    @Override
    public void setItems(ArrayList<UnistreamRecepient> items) {
        // Appends the placeholder to the end of the caller's own list. A null list is passed on
        // without one.
        if (items != null)
            items.add(new UnistreamRecepient.EMPTY());
        super.setItems(items);
    }

    public void setRemitentId(String id) {
        mRemitentId = id;
    }

    public String getRemitentId() {
        return mRemitentId;
    }

    public void setRemitentName(String name) {
        mRemitentName = name;
    }

    public String getRemitentName() {
        return mRemitentName;
    }

    public void setRemitentSecondName(String secondName) {
        mRemitentSecondName = secondName;
    }

    public String getRemitentSecondName() {
        return mRemitentSecondName;
    }

    public void setRemitentThirdName(String thirdName) {
        mRemitentThirdName = thirdName;
    }

    public String getRemitentThirdName() {
        return mRemitentThirdName;
    }

    public UnistreamRecepientChoiceField(String value) {
        // Passes null as the field name, so toProtocol and the favourite restore use fixed extra
        // keys instead of getName().
        super(null, value);
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> extras, Context context) {
        // Builds a fresh recipient with no id from the saved keys. Any absent key passes null to
        // its setter.
        if(extras != null){
            UnistreamRecepient recipient = new UnistreamRecepient();
            recipient.setKey(extras.get("uni-key"));
            recipient.setName(extras.get("rec-fname"));
            recipient.setSecondName(extras.get("rec-sname"));
            recipient.setThirdName(extras.get("rec-pname"));
            setFieldValue(recipient);
        }
    }

    @Override
    public void toProtocol(PaymentRequest payableRequest) {
        // A null field value throws at isEmpty. The remitter names are added even when they are
        // null, but the recipient patronymic is skipped when it is empty.
        UnistreamRecepient p = getFieldValue();
        payableRequest.addExtra("rem-sname", mRemitentSecondName);
        payableRequest.addExtra("rem-pname", mRemitentThirdName);
        payableRequest.addExtra("rem-fname", mRemitentName);
        if (!p.isEmpty()) {
            payableRequest.addExtra("uni-key", p.getKey());
            payableRequest.addExtra("rec-fname", p.getName());
            payableRequest.addExtra("rec-sname", p.getSecondName());
            if (!TextUtils.isEmpty(p.getThirdName())) {
                payableRequest.addExtra("rec-pname", p.getThirdName());
            }
        }
    }

    @Override
    public String getTextForItem(UnistreamRecepient recepient, Context context) {
        if (recepient.isEmpty())
            return context.getString(R.string.field_unistream_recepient_value);
        String name = recepient.getName();
        String sname = recepient.getSecondName();
        String pname = recepient.getThirdName();

        StringBuilder sb = new StringBuilder();
        // Orders the parts as second name, name, then patronymic. For example, second name "B",
        // name "A" and patronymic "C" give "B A C", and without a patronymic the result is "B A".
        sb.append(sname).append(" ");
        sb.append(name);
        if (!TextUtils.isEmpty(pname)) {
            sb.append(" ").append(pname);
        }
        return sb.toString();
    }
}
