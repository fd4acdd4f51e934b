package ru.mw.payment.fields;

import ru.mw.qiwiwallet.networking.network.api.xml.ProviderInformationV2Request;

/**
 * The bailiffs' (FSSP) account field: the provider's "account" field (its title, mask, pattern and
 * length), whose value the FSSP form looks the payment's requisites up by. Written from its
 * callers (FsspPaymentFragment).
 */
public class FSSPField extends MaskedField {

    public FSSPField(ProviderInformationV2Request.FieldInfo fieldInfo) {
        super(fieldInfo.fieldName, fieldInfo.title, fieldInfo.mask, fieldInfo.regex,
                fieldInfo.maxLength != null ? fieldInfo.maxLength : LENGTH_UNLIMITED);
    }
}
