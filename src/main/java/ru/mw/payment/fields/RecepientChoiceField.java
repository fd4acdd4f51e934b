/*
 * A choice field over requisites sets. The chosen set writes itself into the request, and each
 * set's label is the value it holds under the output index given at construction. Nothing is
 * restored from favourites.
 */
package ru.mw.payment.fields;

import android.content.Context;

import java.util.HashMap;

import ru.mw.network.PaymentRequest;
import ru.mw.objects.Requisites;

public class RecepientChoiceField extends TextChoiceField<Requisites> {

    /**
     * Key passed to getValue on each item to pick its label text; it is fixed for the field's
     * lifetime.
     */
    private final String mOutputIndex;

    public RecepientChoiceField(String name, String outputIndex) {
        super(null, name);
        mOutputIndex = outputIndex;
    }

    @Override
    public void initFromFavouriteExtrasInternal(HashMap<String, String> favouriteExtras, Context context) {

    }

    @Override
    public void toProtocol(PaymentRequest request) {
        getFieldValue().toProtocol(request);
    }

    @Override
    public String getTextForItem(Requisites item, Context context) {
        return item.getValue(mOutputIndex);
    }
}
