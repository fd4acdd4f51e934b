/*
 * Label field that still sends its value: toProtocol adds it to the request extras under the field
 * name. convertToNewField turns it into a single inactive, masked StringField in a FieldGroup2.
 */
package ru.mw.payment.fields;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;


import ru.mw.network.PaymentRequest;
import ru.mw.sinaprender.entity.FieldGroup2;
import ru.mw.sinaprender.entity.fields.dataTypes.StringField;

import rx.Observable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ProtocolLabelField extends LabelField {


    public ProtocolLabelField(String name, String title) {
        super(name, title);
    }

    public ProtocolLabelField(String name) {
        super(name);
    }

    @JsonCreator
    public ProtocolLabelField() {
        super();
    }

    @Override
    public void toProtocol(PaymentRequest request) {
        // The field value must be non-null, since its toString() is sent.
        request.addExtra(getName(), getFieldValue().toString());
    }

    @Override
    public Observable<? extends FieldGroup2> convertToNewField() {
        StringField stringField = new StringField(getName(),
                getTitle(),
                getStringValue(), "");
        // Inactive and masked, so the converted field shows the value without letting it be
        // edited.
        stringField.setActive(false);
        stringField.setMasked(true);

        return Observable.just(new FieldGroup2<>(stringField));
    }
}
